/*
 * Decodes and encodes DJHomeResponse as a JSON object whose only known key is zones. Its single
 * delegate handles List<DJZoneRemote>, so each zone is passed on to the adapter Moshi resolves for
 * DJZoneRemote.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DJHomeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DJHomeResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("zones")
    private val listAdapter: JsonAdapter<List<DJZoneRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DJZoneRemote::class.java), emptySet(), "zones")

    override fun fromJson(reader: JsonReader): DJHomeResponse {
        var zones: List<DJZoneRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated zones key replaces the earlier list, since the local is simply
                // reassigned.
                0 -> zones = listAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Without a zones key the result is DJHomeResponse(null), not an empty list.
        return DJHomeResponse(zones)
    }

    override fun toJson(writer: JsonWriter, value_: DJHomeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zones"); listAdapter.toJson(writer, value_.zones)
        writer.endObject()
    }

    /**
     * 36 covers 21 prefix characters, 14 for DJHomeResponse and the closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DJHomeResponse").append(')')
    }
}
