/*
 * Maps an object with a title, a description and an isActive flag to RemoteConfig.NewVersionPopup
 * and back. fromJson collects the three values in nullable locals while it scans keys in any
 * order, then checks each one before construction. toJson emits title, description and isActive in
 * that order.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteConfig_NewVersionPopupJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteConfig.NewVersionPopup>() {
  /**
   * Positions 0, 1 and 2 are the branch numbers in fromJson, so reordering this list without the
   * when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "isActive")

  /**
   * Shared by title and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isActive")

  override fun fromJson(reader: JsonReader): RemoteConfig.NewVersionPopup {
    reader.beginObject()
    var title: String? = null
    var description: String? = null
    var isActive: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
              "description", reader)
        }
        2 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActive", "isActive",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed first because selectName leaves an unmatched name unread; skipValue
          // then drops the whole value, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in this order, so a body missing both title and isActive reports title first.
    return RemoteConfig.NewVersionPopup(
        title = title ?: throw missingProperty("title", "title", reader),
        description = description ?: throw missingProperty("description", "description", reader),
        isActive = isActive ?: throw missingProperty("isActive", "isActive", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfig.NewVersionPopup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.NewVersionPopup").append(')')
    }
}
