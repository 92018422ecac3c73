/*
 * Reads and writes RemoteConfig.SingleEndpoint as a JSON object with one required string key,
 * apiUrl, and uses Moshi's string adapter for the value.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoteConfig_SingleEndpointJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.SingleEndpoint>() {
  /**
   * selectName gives 0 for the key apiUrl and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apiUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "apiUrl")

  public override fun fromJson(reader: JsonReader): RemoteConfig.SingleEndpoint {
    // Stays null until apiUrl is read; if the key appears twice, the last value wins.
    var apiUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // apiUrl
          apiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiUrl", "apiUrl",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped along with their values, so {"apiUrl":"a","x":1} still yields
          // SingleEndpoint("a").
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here with missingProperty, while an explicit null has already failed
    // above with unexpectedNull.
    return RemoteConfig.SingleEndpoint(
        apiUrl = apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteConfig.SingleEndpoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apiUrl")
    stringAdapter.toJson(writer, value_.apiUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.SingleEndpoint").append(')') }
}
