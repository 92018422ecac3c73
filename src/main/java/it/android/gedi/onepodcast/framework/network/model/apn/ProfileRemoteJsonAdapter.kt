/*
 * Maps a profile JSON object to and from ProfileRemote through Moshi's streaming reader and
 * writer, with one shared nullable string adapter for every value. No key is required: an absent
 * key or a JSON null leaves that property null, and the object is still built.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProfileRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProfileRemote>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson depend on that
   * order. Reordering keys here without changing the branches would put values into the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "gigyaId",
      "alias.mailId",
      "sn",
      "givenname",
      "user_type",
  )

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "gigyaId")

  public override fun fromJson(reader: JsonReader): ProfileRemote {
    reader.beginObject()
    var gigyaId: String? = null
    var email: String? = null
    var surname: String? = null
    var givenName: String? = null
    var userType: String? = null
    // Keys may arrive in any order. A repeated key is read again and overwrites the earlier value,
    // so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gigyaId = stringAdapter.fromJson(reader)

        1 -> email = stringAdapter.fromJson(reader)

        2 -> surname = stringAdapter.fromJson(reader)

        3 -> givenName = stringAdapter.fromJson(reader)

        4 -> userType = stringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileRemote(
        gigyaId = gigyaId,
        email = email,
        surname = surname,
        givenName = givenName,
        userType = userType,
    )
  }

  /**
   * All five keys are written in a fixed order even when a property is null. Whether those nulls
   * appear in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: ProfileRemote?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gigyaId")
    stringAdapter.toJson(writer, value.gigyaId)
    writer.name("alias.mailId")
    stringAdapter.toJson(writer, value.email)
    writer.name("sn")
    stringAdapter.toJson(writer, value.surname)
    writer.name("givenname")
    stringAdapter.toJson(writer, value.givenName)
    writer.name("user_type")
    stringAdapter.toJson(writer, value.userType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(ProfileRemote)") }
}
