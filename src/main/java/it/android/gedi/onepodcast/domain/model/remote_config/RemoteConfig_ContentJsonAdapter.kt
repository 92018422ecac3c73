/*
 * Reads and writes the content section of the remote config, a wrapper holding a single required
 * podcast object. fromJson walks one JSON object, hands the podcast value to the PodcastContent
 * adapter obtained from Moshi, and skips any other key. toJson writes just that one key.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteConfig_ContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Content>() {
  /**
   * Only podcast is recognized, so every other key takes the -1 branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("podcast")

  private val podcastContentAdapter: JsonAdapter<RemoteConfig.Content.PodcastContent> =
      moshi.adapter(RemoteConfig.Content.PodcastContent::class.java, emptySet(), "podcast")

  public override fun fromJson(reader: JsonReader): RemoteConfig.Content {
    var podcast: RemoteConfig.Content.PodcastContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A podcast key with a null value fails here, while an empty object {} fails below with
        // missingProperty.
        0 -> podcast = podcastContentAdapter.fromJson(reader) ?: throw unexpectedNull("podcast",
            "podcast", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteConfig.Content(
        podcast = podcast ?: throw missingProperty("podcast", "podcast", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteConfig.Content?) {
    // Null throws rather than writing JSON null, so nullable holders need nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("podcast")
    podcastContentAdapter.toJson(writer, value.podcast)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Content").append(')') }
}
