/*
 * Reads and writes PrivacyRemote as a JSON object with the single key infoPrivacy. Parsing loops
 * over every key, stores the string under infoPrivacy and discards unknown keys together with
 * their values. It checks that the value was present and non-null only once the object has been
 * closed. Serialization writes that one key and delegates the string itself to the String adapter
 * obtained from Moshi.
 */
package it.android.gedi.onepodcast.framework.network.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PrivacyRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyRemote>() {
    /**
     * selectName maps infoPrivacy to 0 and any other name to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("infoPrivacy")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "extendedPrivacyUrl")
    /**
     * Capacity 35 equals 21 prefix characters plus 13 for PrivacyRemote plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PrivacyRemote").append(')')
    }
    override fun fromJson(reader: JsonReader): PrivacyRemote {
        // Null until infoPrivacy is read; a repeated key overwrites the earlier value.
        var _privacyUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        _privacyUrl = stringAdapter.fromJson(reader)
                        // JSON null under the key throws at once instead of reaching the non-null
                        // field.
                        if (_privacyUrl == null) {
                            throw Util.unexpectedNull("extendedPrivacyUrl", "infoPrivacy", reader)
                        }
                    }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, this throws a missing-property error, so an object {} fails.
        return PrivacyRemote(
            extendedPrivacyUrl = _privacyUrl ?: throw Util.missingProperty("extendedPrivacyUrl", "infoPrivacy", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: PrivacyRemote?) {
        // Null input is refused; wrapping with nullSafe() lets null be written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("infoPrivacy")
        stringAdapter.toJson(writer, value_.extendedPrivacyUrl)
        writer.endObject()
    }
}
