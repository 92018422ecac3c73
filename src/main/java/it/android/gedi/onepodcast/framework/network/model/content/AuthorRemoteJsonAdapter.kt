/*
 * Converts AuthorRemote to and from JSON with six optional keys, using Moshi delegates for Long,
 * String and ImageSizesRemote. Reading never fails on a missing or null key; such a key simply
 * leaves that property null, so {} yields an author with all fields null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class AuthorRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthorRemote>() {
  /**
   * Option positions 0 to 5 must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "id_ext", "name", "description", "image", "images")

  /**
   * Uses the boxed Long type, so a null "id" decodes to null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by idExt, name, description and image.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idExt")

  private val imageSizesAdapter: JsonAdapter<ImageSizesRemote?> =
      moshi.adapter(ImageSizesRemote::class.java, emptySet(), "images")

  override fun fromJson(reader: JsonReader): AuthorRemote {
    var id: Long? = null
    var idExt: String? = null
    var name: String? = null
    var description: String? = null
    var image: String? = null
    var images: ImageSizesRemote? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value; an unknown key is skipped together with its
    // whole value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> idExt = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader)
        4 -> image = stringAdapter.fromJson(reader)
        5 -> images = imageSizesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthorRemote(
        id = id,
        idExt = idExt,
        name = name,
        description = description,
        image = image,
        images = images
    )
  }

  /**
   * Null input throws; otherwise all six keys are written in option order, under the same JSON
   * names that fromJson reads back.
   */
  override fun toJson(writer: JsonWriter, value_: AuthorRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("id_ext")
    stringAdapter.toJson(writer, value_.idExt)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("images")
    imageSizesAdapter.toJson(writer, value_.images)
    writer.endObject()
  }

  /**
   * 34 is the label's length: 20 for the prefix, 12 for AuthorRemote and 2 parentheses.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(AuthorRemote)") }
}
