/*
 * Maps an Audio advertising object, with string fields host and adUnit, to and from JSON, using
 * one String adapter from Moshi for both. fromJson reads a single object, ignores unrecognized
 * keys, and requires both fields to be present and non-null. toJson writes them back as host, then
 * adUnit.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteConfig_Advertising_AudioJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Advertising.Audio>() {
  /**
   * Index 0 is host and 1 is adUnit, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "adUnit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "host")

  public override fun fromJson(reader: JsonReader): RemoteConfig.Advertising.Audio {
    var host: String? = null
    var adUnit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once. A repeated key keeps the last value read.
        0 -> host = stringAdapter.fromJson(reader) ?: throw unexpectedNull("host", "host", reader)
        1 -> adUnit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adUnit", "adUnit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys surface only here: {"host":"h"} throws missingProperty for adUnit after the
    // whole object has been consumed.
    return RemoteConfig.Advertising.Audio(
        host = host ?: throw missingProperty("host", "host", reader),
        adUnit = adUnit ?: throw missingProperty("adUnit", "adUnit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteConfig.Advertising.Audio?) {
    // Passing null is an error rather than writing JSON null, so callers that may hold null need
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    stringAdapter.toJson(writer, value.host)
    writer.name("adUnit")
    stringAdapter.toJson(writer, value.adUnit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Advertising.Audio").append(')') }
}
