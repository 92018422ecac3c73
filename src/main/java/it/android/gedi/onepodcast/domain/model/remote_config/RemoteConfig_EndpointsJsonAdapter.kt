/*
 * Decodes a JSON object into RemoteConfig.Endpoints and encodes it back, using Moshi's streaming
 * reader and writer. fromJson matches each key against a precomputed name table and keeps the two
 * string values in nullable locals. It skips unknown keys and builds the object only after the
 * closing brace, so a missing or null key ends in an exception rather than a default. toJson
 * writes both keys in a fixed order.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteConfig_EndpointsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfig.Endpoints>() {
  /**
   * Index order here must match the when branches below: 0 is apiHost, 1 is apiBaseUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apiHost", "apiBaseUrl")

  /**
   * A single String adapter serves both fields, even though its label names only apiHost.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "apiHost")

  override fun fromJson(reader: JsonReader): RemoteConfig.Endpoints {
    reader.beginObject()
    var apiHost: String? = null
    var apiBaseUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          apiHost = stringAdapter.fromJson(reader) ?: throw unexpectedNull("apiHost", "apiHost",
              reader)
        }
        1 -> {
          apiBaseUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("apiBaseUrl",
              "apiBaseUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteConfig.Endpoints(
        apiHost = apiHost ?: throw missingProperty("apiHost", "apiHost", reader),
        apiBaseUrl = apiBaseUrl ?: throw missingProperty("apiBaseUrl", "apiBaseUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfig.Endpoints?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apiHost")
    stringAdapter.toJson(writer, value.apiHost)
    writer.name("apiBaseUrl")
    stringAdapter.toJson(writer, value.apiBaseUrl)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact result length: 21 for the prefix, 22 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Endpoints").append(')')
    }
}
