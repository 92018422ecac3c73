/*
 * Reads and writes WebRadioResponse as a JSON object whose only known key is "data". The list is
 * handed to a delegate adapter for List<WebRadioRemote>. Other keys are skipped on read, and a
 * missing "data" leaves the list null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class WebRadioResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebRadioResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The parameterized List<WebRadioRemote> type makes Moshi supply a list adapter that converts
   * each element as WebRadioRemote.
   */
  private val webRadiosAdapter: JsonAdapter<List<WebRadioRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WebRadioRemote::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): WebRadioResponse {
    var data: List<WebRadioRemote>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = webRadiosAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebRadioResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: WebRadioResponse?) {
    if (value == null) {
      // Null is refused here; wrap the adapter with nullSafe() to write JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    webRadiosAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The capacity 38 is the length of "GeneratedJsonAdapter(WebRadioResponse)".
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter").append('(').append("WebRadioResponse").append(')')
  }
}
