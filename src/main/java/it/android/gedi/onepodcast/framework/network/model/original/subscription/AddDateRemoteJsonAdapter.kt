/*
 * Converts AddDateRemote to and from a JSON object with a single key, reading addDate through a
 * nullable String adapter. Other keys are skipped, and a missing key or a JSON null leaves addDate
 * null instead of failing.
 */
package it.android.gedi.onepodcast.framework.network.model.original.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddDateRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddDateRemote>() {
    /**
     * addDate at index 0 is the only key that matches; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addDate")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "addDate")

    override fun fromJson(reader: JsonReader): AddDateRemote {
        var addDate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> addDate = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"addDate":"x","other":1} yields addDate = "x".
        return AddDateRemote(
            addDate = addDate
        )
    }

    override fun toJson(writer: JsonWriter, value: AddDateRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("addDate")
        stringAdapter.toJson(writer, value.addDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AddDateRemote").append(')')
    }
}
