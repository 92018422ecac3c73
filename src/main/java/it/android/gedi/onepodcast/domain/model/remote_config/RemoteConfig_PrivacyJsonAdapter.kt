/*
 * Reads and writes RemoteConfig.Privacy as a JSON object holding one string under "infoPrivacy".
 * Reading skips extra keys, and the required key must be present and non-null. Writing needs a
 * non-null value, because null input throws instead of producing a JSON null.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteConfig_PrivacyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfig.Privacy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("infoPrivacy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "infoPrivacy")

  override fun fromJson(reader: JsonReader): RemoteConfig.Privacy {
    reader.beginObject()
    var infoPrivacy: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null makes the String adapter return null, which is turned into an exception
          // that names the key.
          infoPrivacy = stringAdapter.fromJson(reader) ?: throw unexpectedNull("infoPrivacy",
              "infoPrivacy", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteConfig.Privacy(
        infoPrivacy = infoPrivacy ?: throw missingProperty("infoPrivacy", "infoPrivacy", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfig.Privacy?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("infoPrivacy")
    stringAdapter.toJson(writer, value.infoPrivacy)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Privacy").append(')')
    }
}
