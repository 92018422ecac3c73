/*
 * Reads and writes AudiosResponse JSON objects holding "count" and "results". Each element of
 * results is handed to the AudioRemote adapter that Moshi supplies for the list element type, so
 * one response parse drives many AudioRemote parses.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AudiosResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudiosResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count",
      "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "count")

  private val audioListAdapter: JsonAdapter<List<AudioRemote>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioRemote::class.java),
      emptySet(), "results")

  /**
   * Both keys are required: a JSON null throws inside the loop, and a missing key throws after
   * endObject. For example, {"count":3} without "results" fails at missingProperty. Unknown keys
   * are skipped.
   */
  override fun fromJson(reader: JsonReader): AudiosResponse {
    var count: Int? = null
    var results: List<AudioRemote>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> results = audioListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AudiosResponse(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  /**
   * Throws on a null response; otherwise writes count, then results.
   */
  override fun toJson(writer: JsonWriter, value_: AudiosResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("results")
    audioListAdapter.toJson(writer, value_.results)
    writer.endObject()
  }

  /**
   * Capacity 36 matches the label length: 20 for the prefix, 14 for AudiosResponse and 2
   * parentheses.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(AudiosResponse)") }
}
