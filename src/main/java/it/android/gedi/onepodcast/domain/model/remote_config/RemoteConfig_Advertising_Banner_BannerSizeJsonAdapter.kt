/*
 * Converts a banner size, an integer width and height pair, between JSON and BannerSize, sharing
 * one Int adapter from Moshi for both fields. Parsing consumes one JSON object, skips unrecognized
 * keys and requires both numbers. Serialization writes width, then height.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteConfig_Advertising_Banner_BannerSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Advertising.Banner.BannerSize>() {
  /**
   * selectName yields 0 for width and 1 for height, the values the when branches switch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

  public override fun fromJson(reader: JsonReader): RemoteConfig.Advertising.Banner.BannerSize {
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Values must fit an Int: a number such as 1.5, or one beyond the 32-bit range, is
        // rejected by the reader. A null throws unexpectedNull.
        0 -> width = intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width", reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only presence is enforced here: {"width":320} throws missingProperty for height after the
    // whole object has been read.
    return RemoteConfig.Advertising.Banner.BannerSize(
        width = width ?: throw missingProperty("width", "width", reader),
        height = height ?: throw missingProperty("height", "height", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value: RemoteConfig.Advertising.Banner.BannerSize?) {
    // Null input throws instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Advertising.Banner.BannerSize")
          .append(')') }
}
