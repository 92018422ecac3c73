/*
 * Reads and writes PlaylistRemoteResp, an envelope whose result key holds a list of
 * OnAirSongRemote decoded by a Moshi list adapter. fromJson records the list when it sees result
 * and skips other keys. After endObject it requires that the list was found.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter for [PlaylistRemoteResp].
 *
 * `result` is required: a JSON null or a missing key throws.
 */
class PlaylistRemoteRespJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistRemoteResp>() {

    private val options = JsonReader.Options.of("result")

    private val onAirSongListAdapter =
        moshi.adapter<List<OnAirSongRemote>>(
            Types.newParameterizedType(List::class.java, OnAirSongRemote::class.java),
            emptySet(),
            "result",
        )

    override fun fromJson(reader: JsonReader): PlaylistRemoteResp {
        var result: List<OnAirSongRemote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "result": null throws unexpectedNull, while an empty array is
                // accepted and yields an empty list.
                0 -> result = onAirSongListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // A body like {} reaches here with result still null and throws missingProperty.
        return PlaylistRemoteResp(
            result = result ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaylistRemoteResp?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result")
        onAirSongListAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PlaylistRemoteResp").append(')')
    }
}
