/*
 * Reads and writes RemoteConfig.Triton as a JSON object with two required keys, a boolean enabled
 * and a string utmSource. fromJson collects each key as it appears and skips unknown ones, then
 * builds the object only after the closing brace; toJson writes both keys back, enabled first.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoteConfig_TritonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Triton>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "utmSource")

  /**
   * This is a primitive boolean adapter, so the value must be a JSON true or false; a quoted
   * "true" is rejected.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "utmSource")

  public override fun fromJson(reader: JsonReader): RemoteConfig.Triton {
    var enabled: Boolean? = null
    var utmSource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for enabled, 1 for utmSource and -1 for any other key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // enabled
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",
              reader)
        }
        1 -> {
          // utmSource
          utmSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utmSource",
              "utmSource", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must be present: {"enabled":true} alone fails with missingProperty for utmSource.
    return RemoteConfig.Triton(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        utmSource = utmSource ?: throw Util.missingProperty("utmSource", "utmSource", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteConfig.Triton?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("utmSource")
    stringAdapter.toJson(writer, value_.utmSource)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Triton").append(')') }
}
