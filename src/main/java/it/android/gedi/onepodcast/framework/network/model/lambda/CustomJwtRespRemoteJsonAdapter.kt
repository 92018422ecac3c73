/*
 * Reads and writes CustomJwtRespRemote as a JSON object with the optional keys jwt and error, both
 * through one nullable String adapter. A missing key or a JSON null leaves the field null instead
 * of throwing, and unknown keys are skipped.
 */
package it.android.gedi.onepodcast.framework.network.model.lambda

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomJwtRespRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomJwtRespRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jwt", "error")

    /**
     * Both keys share this adapter, and its nullable declared type matches the nullable fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "jwt")

    override fun fromJson(reader: JsonReader): CustomJwtRespRemote {
        var jwt: String? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> jwt = stringAdapter.fromJson(reader)
                1 -> error = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {} as input, both fields come back null.
        return CustomJwtRespRemote(
            jwt = jwt,
            error = error
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomJwtRespRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("jwt")
        stringAdapter.toJson(writer, value.jwt)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CustomJwtRespRemote").append(')')
    }
}
