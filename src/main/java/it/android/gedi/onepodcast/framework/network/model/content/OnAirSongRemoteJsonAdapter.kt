/*
 * Reads and writes OnAirSongRemote as a flat JSON object of seven string fields. fromJson keeps
 * one local per field and fills it when selectName matches that key's position in options, then
 * builds the object after the closing brace. Keys absent from the JSON stay null. toJson writes
 * all seven keys in the same fixed order, each through the one shared string adapter.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JsonAdapter for [OnAirSongRemote].
 *
 * All seven fields are nullable Strings; missing or explicitly-null API values are both
 * accepted without throwing.
 */
class OnAirSongRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<OnAirSongRemote>() {

    /**
     * The position of each name is the number checked in fromJson, so songHash is 0 and coverUrl
     * is 6. Reordering this list without reordering the when branches would put values into the
     * wrong fields.
     */
    private val options = JsonReader.Options.of(
        "songHash", "programId", "programName", "datePlay", "artist", "title", "coverUrl"
    )

    /**
     * One nullable string adapter serves all seven fields, since they share the same type.
     */
    private val stringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "songHash")

    override fun fromJson(reader: JsonReader): OnAirSongRemote {
        var songHash: String? = null
        var programId: String? = null
        var programName: String? = null
        var datePlay: String? = null
        var artist: String? = null
        var title: String? = null
        var coverUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> songHash = stringAdapter.fromJson(reader)
                1 -> programId = stringAdapter.fromJson(reader)
                2 -> programName = stringAdapter.fromJson(reader)
                3 -> datePlay = stringAdapter.fromJson(reader)
                4 -> artist = stringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader)
                6 -> coverUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the name. Both the name and its
                    // value, which may be a nested object or array, must be skipped to keep the
                    // reader aligned on the next key.
                    reader.skipName(); reader.skipValue()
                } // unknown key: skip silently
            }
        }
        reader.endObject()

        return OnAirSongRemote(
            songHash = songHash,
            programId = programId,
            programName = programName,
            datePlay = datePlay,
            artist = artist,
            title = title,
            coverUrl = coverUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value: OnAirSongRemote?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("songHash"); stringAdapter.toJson(writer, value.songHash)
        writer.name("programId"); stringAdapter.toJson(writer, value.programId)
        writer.name("programName"); stringAdapter.toJson(writer, value.programName)
        writer.name("datePlay"); stringAdapter.toJson(writer, value.datePlay)
        writer.name("artist"); stringAdapter.toJson(writer, value.artist)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("coverUrl"); stringAdapter.toJson(writer, value.coverUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OnAirSongRemote").append(')')
    }
}
