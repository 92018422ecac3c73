/*
 * Converts Bind2ProfileRequestBodyRemote to and from a JSON object with Moshi. Reading matches
 * each key by its position in options and skips unknown keys. The object is built only after the
 * closing brace, so all eleven keys must be present and non-null. Writing emits all eleven keys in
 * a fixed order through one shared String adapter.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Bind2ProfileRequestBodyRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Bind2ProfileRequestBodyRemote>() {
  /**
   * Capacity 51 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 29
   * for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String =
      buildString(51) {
        append("GeneratedJsonAdapter(").append("Bind2ProfileRequestBodyRemote").append(')')
      }

  /**
   * Each name's position here is the number matched in fromJson's when, so inserting or reordering
   * a name shifts every branch; for example "lang" is index 5 and fills language.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_version", "connection_type",
      "os_version", "os_name", "dev_type", "lang", "time_zone", "app_id", "hash", "dev_id",
      "gigyaId")

  /**
   * A single String adapter serves all eleven fields; "appVersion" only labels the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "appVersion")

  public override fun fromJson(reader: JsonReader): Bind2ProfileRequestBodyRemote {
    // Locals start null, so a null after the loop means the key never appeared.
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
    var gigyaId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        // A JSON null is rejected at once through Util.unexpectedNull, which names both the
        // property and the JSON key; a repeated key overwrites the earlier value.
        0 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
            "app_version", reader)
        1 -> connectionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
            "connection_type", reader)
        2 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
            "os_version", reader)
        3 -> osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osName", "os_name",
            reader)
        4 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "dev_type", reader)
        5 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "lang",
            reader)
        6 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone",
            "time_zone", reader)
        7 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "app_id",
            reader)
        8 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
        9 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "dev_id",
            reader)
        10 -> gigyaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gigyaId", "gigyaId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: the name is consumed first, then its whole value, including any
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key still missing here throws Util.missingProperty; for example, a body without "dev_id"
    // fails on deviceId even when the other ten are set.
    return Bind2ProfileRequestBodyRemote(
      appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
      connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection_type",
          reader),
      osVersion = osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
      osName = osName ?: throw Util.missingProperty("osName", "os_name", reader),
      deviceType = deviceType ?: throw Util.missingProperty("deviceType", "dev_type", reader),
      language = language ?: throw Util.missingProperty("language", "lang", reader),
      timeZone = timeZone ?: throw Util.missingProperty("timeZone", "time_zone", reader),
      appId = appId ?: throw Util.missingProperty("appId", "app_id", reader),
      hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "dev_id", reader),
      gigyaId = gigyaId ?: throw Util.missingProperty("gigyaId", "gigyaId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Bind2ProfileRequestBodyRemote?): Unit {
    // Null is rejected rather than written, so a caller that may pass null needs this adapter
    // wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_version")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("connection_type")
    stringAdapter.toJson(writer, value_.connectionType)
    writer.name("os_version")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("os_name")
    stringAdapter.toJson(writer, value_.osName)
    writer.name("dev_type")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("lang")
    stringAdapter.toJson(writer, value_.language)
    writer.name("time_zone")
    stringAdapter.toJson(writer, value_.timeZone)
    writer.name("app_id")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.name("dev_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("gigyaId")
    stringAdapter.toJson(writer, value_.gigyaId)
    writer.endObject()
  }
}
