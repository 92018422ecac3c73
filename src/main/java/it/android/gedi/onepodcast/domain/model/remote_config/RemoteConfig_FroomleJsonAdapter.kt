/*
 * Converts between a JSON object with a single boolean "enabled" key and RemoteConfig.Froomle.
 * fromJson reads keys until the object closes and keeps only the last "enabled" value it sees, and
 * toJson writes that one key back.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteConfig_FroomleJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfig.Froomle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  /**
   * Obtained for the primitive boolean type, so the value must be a JSON true or false, and a JSON
   * null never reaches the enabled variable.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  override fun fromJson(reader: JsonReader): RemoteConfig.Froomle {
    reader.beginObject()
    var enabled: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled", "enabled",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "enabled", such as {}, fails here rather than defaulting to false.
    return RemoteConfig.Froomle(
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfig.Froomle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }

  /**
   * 42 is 21 for the prefix, 20 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Froomle").append(')')
    }
}
