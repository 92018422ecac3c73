/*
 * Translates a zone object with name and blocks keys into DJZoneRemote and back. Reading fills
 * locals as keys arrive, in any order, and skips unlisted keys; writing emits name and then
 * blocks. Block elements are read and written by the adapter Moshi supplies for
 * MediaPlayerServiceConnection.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.MediaPlayerServiceConnection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DJZoneRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DJZoneRemote>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "blocks")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The parameterized type List<MediaPlayerServiceConnection> is built here because a list's
     * element type cannot be taken from List::class.
     */
    private val listAdapter: JsonAdapter<List<MediaPlayerServiceConnection>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaPlayerServiceConnection::class.java), emptySet(), "blocks")

    override fun fromJson(reader: JsonReader): DJZoneRemote {
        var name: String? = null
        var blocks: List<MediaPlayerServiceConnection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"name":"A","extra":1} the extra key hits -1 and is skipped, giving
            // DJZoneRemote("A", null).
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> blocks = listAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return DJZoneRemote(name, blocks)
    }

    override fun toJson(writer: JsonWriter, value_: DJZoneRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("blocks"); listAdapter.toJson(writer, value_.blocks)
        writer.endObject()
    }

    /**
     * 34 equals 21 prefix characters plus 12 for DJZoneRemote plus 1.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DJZoneRemote").append(')')
    }
}
