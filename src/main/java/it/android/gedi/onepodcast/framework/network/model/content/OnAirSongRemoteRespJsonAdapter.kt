/*
 * Maps the JSON envelope {"result": {...}} to OnAirSongRemoteResp and back, passing the inner
 * object to the adapter Moshi supplies for OnAirSongRemote. fromJson loops over the keys, reads
 * result, skips the rest and returns after endObject.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JsonAdapter for [OnAirSongRemoteResp].
 *
 * `result` is nullable: a missing key or an explicit JSON null produces `result = null`
 * with no error.
 */
class OnAirSongRemoteRespJsonAdapter(moshi: Moshi) : JsonAdapter<OnAirSongRemoteResp>() {

    private val options = JsonReader.Options.of("result")

    private val onAirSongRemoteAdapter =
        moshi.adapter<OnAirSongRemote?>(
            OnAirSongRemote::class.java,
            emptySet(),
            "result",
        )

    override fun fromJson(reader: JsonReader): OnAirSongRemoteResp {
        var result: OnAirSongRemote? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = onAirSongRemoteAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName(); reader.skipValue()
                } // unknown key: skip silently
            }
        }
        reader.endObject()

        // If result never appeared, the envelope is still built with result null, so callers must
        // check it before use.
        return OnAirSongRemoteResp(result = result)
    }

    override fun toJson(writer: JsonWriter, value: OnAirSongRemoteResp?) {
        // Only the envelope itself must be non-null here; value.result is passed as is to the
        // inner adapter to write.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result")
        onAirSongRemoteAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OnAirSongRemoteResp").append(')')
    }
}
