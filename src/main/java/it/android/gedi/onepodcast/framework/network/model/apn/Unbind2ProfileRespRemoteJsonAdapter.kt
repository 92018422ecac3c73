/*
 * Reads and writes Unbind2ProfileRespRemote, whose status and message are both optional. fromJson
 * leaves a field null when its key is absent or holds JSON null, and it ignores other keys. toJson
 * writes both keys through the same nullable adapters.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adattatore Moshi per [Unbind2ProfileRespRemote].
 */
class Unbind2ProfileRespRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Unbind2ProfileRespRemote>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("status", "message")

  /**
   * javaObjectType requests the boxed Integer adapter so status can hold null.
   */
  private val intOrNullAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "status")
  private val stringOrNullAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): Unbind2ProfileRespRemote {
    var status: Int? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the request adapter, a JSON null here is stored as null instead of throwing.
        0 -> status = intOrNullAdapter.fromJson(reader)         // "status"
        1 -> message = stringOrNullAdapter.fromJson(reader)     // "message"
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()

    // There are no missing-property checks: an empty object {} yields status = null and message =
    // null.
    return Unbind2ProfileRespRemote(status = status, message = message)
  }

  override fun toJson(writer: JsonWriter, value: Unbind2ProfileRespRemote?) {
    // The response object itself must not be null, though its fields may be.
    val v = value ?: throw NullPointerException(
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    )

    writer.beginObject()
    writer.name("status").also { intOrNullAdapter.toJson(writer, v.status) }
    writer.name("message").also { stringOrNullAdapter.toJson(writer, v.message) }
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(")
      .append("Unbind2ProfileRespRemote")
      .append(')')
  }
}
