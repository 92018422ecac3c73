/*
 * Reads and writes RemoteConfig.Accessibility as a JSON object with a single required string,
 * infoAccessibility, and ignores any other keys.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteConfig_AccessibilityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Accessibility>() {
  private val options: JsonReader.Options = JsonReader.Options.of("infoAccessibility")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "infoAccessibility")

  override fun fromJson(reader: JsonReader): RemoteConfig.Accessibility {
    var infoAccessibility: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 or -1 can come back, since options holds a single name.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null is rejected here, while an absent key is caught after endObject by
        // missingProperty.
        0 -> infoAccessibility = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "infoAccessibility", "infoAccessibility", reader)
      }
    }
    reader.endObject()
    return RemoteConfig.Accessibility(
        infoAccessibility = infoAccessibility ?: throw missingProperty("infoAccessibility",
            "infoAccessibility", reader)
    )
  }

  /**
   * Null input is refused. Callers needing nullable output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteConfig.Accessibility?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("infoAccessibility")
    stringAdapter.toJson(writer, value_.infoAccessibility)
    writer.endObject()
  }

  /**
   * Capacity 48 equals the length of the appended text.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(RemoteConfig.Accessibility)") }
}
