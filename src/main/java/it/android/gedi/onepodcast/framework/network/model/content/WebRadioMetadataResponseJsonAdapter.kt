/*
 * Reads and writes WebRadioMetadataResponse, whose only key "json" holds the nested wrapper
 * object. Parsing that nested object is delegated to the MetadataWrapperRemote adapter from Moshi,
 * which in turn delegates each song. This class only opens and closes the outer object and skips
 * unknown keys.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WebRadioMetadataResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebRadioMetadataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("json")

  private val metadataWrapperRemoteAdapter: JsonAdapter<WebRadioMetadataResponse.MetadataWrapperRemote?> =
      moshi.adapter(WebRadioMetadataResponse.MetadataWrapperRemote::class.java,
      emptySet(), "json")

  override fun toString(): String = "GeneratedJsonAdapter(WebRadioMetadataResponse)"

  override fun fromJson(reader: JsonReader): WebRadioMetadataResponse {
    reader.beginObject()
    var json: WebRadioMetadataResponse.MetadataWrapperRemote? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Delegation consumes the entire nested value, which leaves the reader at the next outer
        // key.
        0 -> json = metadataWrapperRemoteAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebRadioMetadataResponse(
        json = json,
    )
  }

  override fun toJson(writer: JsonWriter, value: WebRadioMetadataResponse?) {
    // A null top-level value is rejected here, while a null json property is handed to the
    // delegate instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("json")
    metadataWrapperRemoteAdapter.toJson(writer, value.json)
    writer.endObject()
  }
}
