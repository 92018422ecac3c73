/*
 * Converts Bind2ProfileRespRemote to and from JSON with Moshi, passing each field to a nullable
 * adapter. Because every field is nullable, reading does not fail on absent or null keys: they
 * stay null. Unknown keys are skipped. Writing names the three keys in a fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class Bind2ProfileRespRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Bind2ProfileRespRemote>() {
  /**
   * Capacity 44 matches the result: 21 characters of prefix, 22 of class name and one parenthesis.
   */
  public override fun toString(): String =
      buildString(44) {
        append("GeneratedJsonAdapter(").append("Bind2ProfileRespRemote").append(')')
      }

  private val options: JsonReader.Options = JsonReader.Options.of("profile", "status", "message")

  private val nullableProfileRemoteAdapter: JsonAdapter<ProfileRemote?> =
      moshi.adapter<ProfileRemote?>(ProfileRemote::class.java, emptySet(), "profile")

  /**
   * javaObjectType requests the boxed Integer, which lets status hold null instead of a primitive
   * int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  public override fun fromJson(reader: JsonReader): Bind2ProfileRespRemote {
    var profile: ProfileRemote? = null
    var status: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested object is parsed by the adapter Moshi resolved for ProfileRemote; when the
        // key is absent, profile stays null.
        0 -> profile = nullableProfileRemoteAdapter.fromJson(reader)
        1 -> status = nullableIntAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Bind2ProfileRespRemote(
      profile = profile,
      status = status,
      message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Bind2ProfileRespRemote?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    // For a null field, whether a JSON null is written depends on the writer's serializeNulls
    // setting.
    nullableProfileRemoteAdapter.toJson(writer, value_.profile)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
