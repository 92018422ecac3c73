/*
 * Maps a JSON object with id, name, description and image strings to BrandRemote and back.
 * fromJson matches each key against the options table and keeps the last value seen per key, while
 * toJson writes all four keys in a fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrandRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<BrandRemote>() {
    /**
     * The index order here (0 id through 3 image) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description", "image")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): BrandRemote {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key without consuming it, so that branch skips
            // the name and then its value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> image = stringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Keys that never appear stay null, so {"id":"7"} yields BrandRemote("7", null, null,
        // null).
        return BrandRemote(id, name, description, image)
    }

    override fun toJson(writer: JsonWriter, value_: BrandRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("description"); stringAdapter.toJson(writer, value_.description)
        writer.name("image"); stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    /**
     * A capacity of 33 fits the result exactly: 21 prefix characters, 11 for BrandRemote and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BrandRemote").append(')')
    }
}
