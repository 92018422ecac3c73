/*
 * Converts Unbind2ProfileRequestBodyRemote to and from JSON by matching its ten keys by hand. Both
 * directions share one String adapter, and the options table's order gives the index each key
 * yields in fromJson. Reading gathers values into nullable locals and builds the object only after
 * every key was seen. Writing emits all ten keys in a fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adattatore Moshi per [Unbind2ProfileRequestBodyRemote].
 * Serializza i campi con i nomi JSON in snake_case.
 */
class Unbind2ProfileRequestBodyRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Unbind2ProfileRequestBodyRemote>() {

  /**
   * Positions must match the when branches in fromJson: app_version is 0 and dev_id is 9, so
   * reordering keys without renumbering would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "app_version", "connection_type", "os_version", "os_name",
    "dev_type", "lang", "time_zone", "app_id", "hash", "dev_id"
  )

  /**
   * A single String adapter serves every field, since all ten properties share that type.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "appVersion")

  override fun fromJson(reader: JsonReader): Unbind2ProfileRequestBodyRemote {
    // Locals start null so that a null after the loop means the key never appeared.
    var appVersion: String? = null
    var connectionType: String? = null
    var osVersion: String? = null
    var osName: String? = null
    var deviceType: String? = null
    var language: String? = null
    var timeZone: String? = null
    var appId: String? = null
    var hash: String? = null
    var deviceId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, naming both the Kotlin property and the JSON key.
        0 -> appVersion = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("appVersion", "app_version", reader)
        1 -> connectionType = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("connectionType", "connection_type", reader)
        2 -> osVersion = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("osVersion", "os_version", reader)
        3 -> osName = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("osName", "os_name", reader)
        4 -> deviceType = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("deviceType", "dev_type", reader)
        5 -> language = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("language", "lang", reader)
        6 -> timeZone = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("timeZone", "time_zone", reader)
        7 -> appId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("appId", "app_id", reader)
        8 -> hash = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("hash", "hash", reader)
        9 -> deviceId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("deviceId", "dev_id", reader)
        -1 -> {
          // Unknown keys are skipped with their value, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Checks run in parameter order: with both app_version and hash absent, the error names
    // appVersion.
    return Unbind2ProfileRequestBodyRemote(
      appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
      connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection_type", reader),
      osVersion = osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
      osName = osName ?: throw Util.missingProperty("osName", "os_name", reader),
      deviceType = deviceType ?: throw Util.missingProperty("deviceType", "dev_type", reader),
      language = language ?: throw Util.missingProperty("language", "lang", reader),
      timeZone = timeZone ?: throw Util.missingProperty("timeZone", "time_zone", reader),
      appId = appId ?: throw Util.missingProperty("appId", "app_id", reader),
      hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "dev_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Unbind2ProfileRequestBodyRemote?) {
    // A null value is rejected rather than written as JSON null unless the adapter is wrapped with
    // nullSafe().
    val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // All ten keys are always written, in the same order as options.
    writer.name("app_version"); stringAdapter.toJson(writer, v.appVersion)
    writer.name("connection_type"); stringAdapter.toJson(writer, v.connectionType)
    writer.name("os_version"); stringAdapter.toJson(writer, v.osVersion)
    writer.name("os_name"); stringAdapter.toJson(writer, v.osName)
    writer.name("dev_type"); stringAdapter.toJson(writer, v.deviceType)
    writer.name("lang"); stringAdapter.toJson(writer, v.language)
    writer.name("time_zone"); stringAdapter.toJson(writer, v.timeZone)
    writer.name("app_id"); stringAdapter.toJson(writer, v.appId)
    writer.name("hash"); stringAdapter.toJson(writer, v.hash)
    writer.name("dev_id"); stringAdapter.toJson(writer, v.deviceId)
    writer.endObject()
  }

  /**
   * Gives GeneratedJsonAdapter(Unbind2ProfileRequestBodyRemote); 53 only presizes the builder.
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("Unbind2ProfileRequestBodyRemote").append(')')
  }
}
