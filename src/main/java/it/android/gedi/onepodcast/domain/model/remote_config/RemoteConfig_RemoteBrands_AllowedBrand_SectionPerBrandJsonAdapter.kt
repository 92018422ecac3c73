/*
 * Turns an object of four integer counters, podcast, radio, webradio and search, into
 * RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand and writes it back. fromJson keeps each
 * value in a nullable Int, so it can tell an absent key from a zero. All four keys are required,
 * and they may arrive in any order. toJson writes the four keys in the fixed order podcast, radio,
 * webradio, search.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteConfig_RemoteBrands_AllowedBrand_SectionPerBrandJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand>() {
  /**
   * Match indices 0 to 3 feed the when branches in this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("podcast", "radio", "webradio", "search")

  /**
   * Primitive int adapter shared by all four counters.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "podcast")

  override
      fun fromJson(reader: JsonReader):
      RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand {
    reader.beginObject()
    var podcast: Int? = null
    var radio: Int? = null
    var webradio: Int? = null
    var search: Int? = null
    // With {"search":2,"podcast":1,"radio":0,"webradio":3}, each key reaches its own branch
    // whatever its position, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          podcast = intAdapter.fromJson(reader) ?: throw unexpectedNull("podcast", "podcast", reader)
        }
        1 -> {
          radio = intAdapter.fromJson(reader) ?: throw unexpectedNull("radio", "radio", reader)
        }
        2 -> {
          webradio = intAdapter.fromJson(reader) ?: throw unexpectedNull("webradio", "webradio",
              reader)
        }
        3 -> {
          search = intAdapter.fromJson(reader) ?: throw unexpectedNull("search", "search", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A 0 is a valid value here, and only a key that was never seen triggers the missing-property
    // error.
    return RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand(
        podcast = podcast ?: throw missingProperty("podcast", "podcast", reader),
        radio = radio ?: throw missingProperty("radio", "radio", reader),
        webradio = webradio ?: throw missingProperty("webradio", "webradio", reader),
        search = search ?: throw missingProperty("search", "search", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value: RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("podcast")
    intAdapter.toJson(writer, value.podcast)
    writer.name("radio")
    intAdapter.toJson(writer, value.radio)
    writer.name("webradio")
    intAdapter.toJson(writer, value.webradio)
    writer.name("search")
    intAdapter.toJson(writer, value.search)
    writer.endObject()
  }

  /**
   * 76 is 21 for the prefix, 54 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand").append(')')
    }
}
