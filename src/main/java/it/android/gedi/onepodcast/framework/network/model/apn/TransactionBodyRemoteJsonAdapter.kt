/*
 * Reads and writes TransactionBodyRemote as a flat JSON object through Moshi's streaming API,
 * mapping fifteen keys to fifteen non-null string properties. Parsing collects each value into a
 * nullable local and builds the object only after the closing brace, so keys may appear in any
 * order. Two failures are kept apart: a key present with a JSON null fails at once, while a key
 * that never appears fails only after the whole object has been read.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TransactionBodyRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransactionBodyRemote>() {
  /**
   * selectName returns indices in this order, 0 for subscriptionToken through 14 for source, and
   * the when branches below are numbered to match. Keep both in step when adding or moving a key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "subscriptionToken",
      "app_id",
      "app_version",
      "connection_type",
      "dev_id",
      "dev_type",
      "hash",
      "idfa",
      "lang",
      "os_name",
      "os_version",
      "time_zone",
      "wt_g",
      "eid",
      "source",
  )

  /**
   * Although typed as non-null String, this adapter still returns null for a JSON null, which is
   * why every branch checks the result.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subscriptionToken")

  /**
   * The reader must be positioned at the start of an object, because beginObject throws on any
   * other token.
   */
  public override fun fromJson(reader: JsonReader): TransactionBodyRemote {
    reader.beginObject()
    var subscriptionToken: String? = null
    var appId: String? = null
    var appVersion: String? = null
    var connectionType: String? = null
    var deviceId: String? = null
    var deviceType: String? = null
    var hash: String? = null
    var idfa: String? = null
    var language: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var timeZone: String? = null
    var wt_g: String? = null
    var eid: String? = null
    var source: String? = null
    // A repeated key is read again and overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, "subscriptionToken": null stops parsing here with unexpectedNull, which
        // names both the property and the JSON key.
        0 -> subscriptionToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subscriptionToken", "subscriptionToken", reader)

        1 -> appId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appId", "app_id", reader)

        2 -> appVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appVersion", "app_version", reader)

        3 -> connectionType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connection_type", reader)

        4 -> deviceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceId", "dev_id", reader)

        5 -> deviceType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceType", "dev_type", reader)

        6 -> hash = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hash", "hash", reader)

        7 -> idfa = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("idfa", "idfa", reader)

        8 -> language = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("language", "lang", reader)

        9 -> osName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("osName", "os_name", reader)

        10 -> osVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("osVersion", "os_version", reader)

        11 -> timeZone = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeZone", "time_zone", reader)

        12 -> wt_g = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("wt_g", "wt_g", reader)

        13 -> eid = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eid", "eid", reader)

        14 -> source = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("source", "source", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unknown key and skipValue drops its whole value, including nested
          // objects or arrays, so extra fields in the input are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in the order written, so when several keys are absent the exception
    // names the first one in this list. For an object missing both eid and source, missingProperty
    // reports eid.
    return TransactionBodyRemote(
        subscriptionToken = subscriptionToken ?: throw
            Util.missingProperty("subscriptionToken", "subscriptionToken", reader),
        appId = appId ?: throw Util.missingProperty("appId", "app_id",
            reader),
        appVersion = appVersion ?: throw Util.missingProperty("appVersion",
            "app_version", reader),
        connectionType = connectionType ?: throw
            Util.missingProperty("connectionType", "connection_type", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId",
            "dev_id", reader),
        deviceType = deviceType ?: throw Util.missingProperty("deviceType",
            "dev_type", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        idfa = idfa ?: throw Util.missingProperty("idfa", "idfa", reader),
        language = language ?: throw Util.missingProperty("language",
            "lang", reader),
        osName = osName ?: throw Util.missingProperty("osName", "os_name",
            reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion",
            "os_version", reader),
        timeZone = timeZone ?: throw Util.missingProperty("timeZone",
            "time_zone", reader),
        wt_g = wt_g ?: throw Util.missingProperty("wt_g", "wt_g", reader),
        eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
        source = source ?: throw Util.missingProperty("source", "source",
            reader),
    )
  }

  /**
   * A null value is rejected rather than written as JSON null. Callers that need null output must
   * use the nullSafe wrapper named in the message.
   */
  public override fun toJson(writer: JsonWriter, value: TransactionBodyRemote?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the same order as the options list, and each value
    // comes from a non-null property.
    writer.beginObject()
    writer.name("subscriptionToken")
    stringAdapter.toJson(writer, value.subscriptionToken)
    writer.name("app_id")
    stringAdapter.toJson(writer, value.appId)
    writer.name("app_version")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("connection_type")
    stringAdapter.toJson(writer, value.connectionType)
    writer.name("dev_id")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("dev_type")
    stringAdapter.toJson(writer, value.deviceType)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("idfa")
    stringAdapter.toJson(writer, value.idfa)
    writer.name("lang")
    stringAdapter.toJson(writer, value.language)
    writer.name("os_name")
    stringAdapter.toJson(writer, value.osName)
    writer.name("os_version")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("time_zone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("wt_g")
    stringAdapter.toJson(writer, value.wt_g)
    writer.name("eid")
    stringAdapter.toJson(writer, value.eid)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(TransactionBodyRemote)") }
}
