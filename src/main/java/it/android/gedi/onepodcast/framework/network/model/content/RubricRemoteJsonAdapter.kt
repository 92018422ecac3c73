/*
 * Converts RubricRemote to and from JSON, and one nullable string adapter serves all five
 * properties, so any key may be absent or null. fromJson collects values by each key's position in
 * options and builds the object after closing it. toJson writes the five keys in the same order as
 * options.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RubricRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<RubricRemote>() {
    private val options: JsonReader.Options = JsonReader.Options
      .of("id", "id_ext", "name", "description", "image")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): RubricRemote {
        var id: String? = null
        var idExt: String? = null
        var name: String? = null
        var description: String? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers follow the order of options, so the two lists must change
            // together.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)

                1 -> idExt = stringAdapter.fromJson(reader)

                2 -> name = stringAdapter.fromJson(reader)

                3 -> description = stringAdapter.fromJson(reader)

                4 -> image = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys such as "extra" are skipped along with their values, which
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, and absent keys stay null.
        return RubricRemote(
            id = id,
            idExt = idExt,
            name = name,
            description = description,
            image = image
        )
    }

    override fun toJson(writer: JsonWriter, value: RubricRemote?) {
        // Null rubrics are rejected; callers must wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("id_ext")
        stringAdapter.toJson(writer, value.idExt)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RubricRemote)"
}
