/*
 * Converts between CategoryRemote and a JSON object with id and link keys. fromJson loops over the
 * keys, fills one local per known key and builds the model after endObject. toJson writes both
 * keys through one shared String adapter.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CategoryRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryRemote>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "link")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CategoryRemote {
        var id: String? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id and 1 is link, per options. -1 means the key is unknown and still
            // unread, so both it and its value are skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> link = stringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return CategoryRemote(id, link)
    }

    override fun toJson(writer: JsonWriter, value_: CategoryRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("link"); stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    /**
     * 36 is the exact result length: 21 prefix characters plus 14 for CategoryRemote plus 1.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CategoryRemote").append(')')
    }
}
