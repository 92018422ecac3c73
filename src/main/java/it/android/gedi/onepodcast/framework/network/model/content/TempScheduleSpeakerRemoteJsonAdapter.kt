/*
 * Reads and writes TempScheduleSpeakerRemote as a JSON object with a single "name" key. fromJson
 * walks every key, keeps the value of "name" through the String adapter and skips all other keys.
 * An object with no "name" still yields an instance whose name is null. Only name is read or
 * written, so nothing passed to the supertype appears in the JSON.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TempScheduleSpeakerRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TempScheduleSpeakerRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(TempScheduleSpeakerRemote)"

  override fun fromJson(reader: JsonReader): TempScheduleSpeakerRemote {
    reader.beginObject()
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "name" appears twice, the later value wins.
        0 -> name = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TempScheduleSpeakerRemote(
        name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value: TempScheduleSpeakerRemote?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
