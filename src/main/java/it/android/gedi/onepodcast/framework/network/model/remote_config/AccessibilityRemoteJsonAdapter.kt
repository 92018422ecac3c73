/*
 * Converts AccessibilityRemote to and from a JSON object whose only known key is
 * infoAccessibility. Reading goes through the object key by key, keeps the string under that key
 * and skips all others. The model is built only after the closing brace, and writing emits just
 * that one key. The string value in both directions goes through a String adapter taken from the
 * supplied Moshi instance.
 */
package it.android.gedi.onepodcast.framework.network.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class AccessibilityRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<AccessibilityRemote>() {
    /**
     * With this name list, selectName returns 0 for infoAccessibility and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("infoAccessibility")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "extendedAccessibilityUrl")
    /**
     * The capacity 41 is the exact length of the result: 21 characters of prefix, 19 of the class
     * name and 1 parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AccessibilityRemote").append(')')
    }
    override fun fromJson(reader: JsonReader): AccessibilityRemote {
        // Stays null until the key is read; if the key occurs twice, the later value wins.
        var _accessibilityUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        _accessibilityUrl = stringAdapter.fromJson(reader)
                        // An explicit JSON null is rejected here because the model field cannot
                        // hold null.
                        if (_accessibilityUrl == null) {
                            throw Util.unexpectedNull("extendedAccessibilityUrl", "infoAccessibility", reader)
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
        // A missing key leaves the variable null, so an empty object {} throws here instead of
        // returning a model.
        return AccessibilityRemote(
            extendedAccessibilityUrl = _accessibilityUrl ?: throw Util.missingProperty("extendedAccessibilityUrl", "infoAccessibility", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: AccessibilityRemote?) {
        if (value_ == null) {
            // Callers wanting to write null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("infoAccessibility")
        stringAdapter.toJson(writer, value_.extendedAccessibilityUrl)
        writer.endObject()
    }
}
