/*
 * Converts the advertising section of the remote config between JSON and RemoteConfig.Advertising.
 * Reading walks one JSON object, hands each known key to the Audio or Banner adapter obtained from
 * Moshi at construction, and skips unknown keys. Writing emits the three keys in a fixed order.
 * All three fields are required and non-null, so any absent or null one ends parsing with an
 * exception.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteConfig_AdvertisingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Advertising>() {
  /**
   * Key order here fixes the indices selectName returns: 0 audio, 1 bannerTop, 2 bannerBottom.
   * Reordering this list without changing the when branches would assign values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("audio", "bannerTop",
      "bannerBottom")

  private val audioAdapter: JsonAdapter<RemoteConfig.Advertising.Audio> =
      moshi.adapter(RemoteConfig.Advertising.Audio::class.java, emptySet(), "audio")

  /**
   * One Banner adapter instance serves both the top and bottom banner keys.
   */
  private val bannerAdapter: JsonAdapter<RemoteConfig.Advertising.Banner> =
      moshi.adapter(RemoteConfig.Advertising.Banner::class.java, emptySet(), "bannerTop")

  public override fun fromJson(reader: JsonReader): RemoteConfig.Advertising {
    // Null here means the key has not been seen yet. A repeated key simply overwrites the earlier
    // value.
    var audio: RemoteConfig.Advertising.Audio? = null
    var bannerTop: RemoteConfig.Advertising.Banner? = null
    var bannerBottom: RemoteConfig.Advertising.Banner? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once through unexpectedNull. An absent key is
        // caught only after the loop.
        0 -> audio = audioAdapter.fromJson(reader) ?: throw unexpectedNull("audio", "audio", reader)
        1 -> bannerTop = bannerAdapter.fromJson(reader) ?:
            throw unexpectedNull("bannerTop", "bannerTop", reader)
        2 -> bannerBottom = bannerAdapter.fromJson(reader) ?:
            throw unexpectedNull("bannerBottom", "bannerBottom", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before building the result leaves the reader positioned after it for the
    // caller.
    reader.endObject()
    // Any field still null was never present, so missingProperty reports it. For example, an
    // object with only audio and bannerTop fails on bannerBottom.
    return RemoteConfig.Advertising(
        audio = audio ?: throw missingProperty("audio", "audio", reader),
        bannerTop = bannerTop ?: throw missingProperty("bannerTop", "bannerTop", reader),
        bannerBottom = bannerBottom ?: throw missingProperty("bannerBottom", "bannerBottom", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteConfig.Advertising?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audio")
    audioAdapter.toJson(writer, value.audio)
    writer.name("bannerTop")
    bannerAdapter.toJson(writer, value.bannerTop)
    writer.name("bannerBottom")
    bannerAdapter.toJson(writer, value.bannerBottom)
    writer.endObject()
  }

  /**
   * The capacity 46 equals the label's length (21 + 24 + 1), so the builder never grows.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Advertising").append(')') }
}
