/*
 * Converts speaker JSON objects to SpeakerRemote and back through Moshi. The constructor gets one
 * delegate adapter per value type from the Moshi instance. fromJson matches each key against the
 * fixed options table and hands the value to the matching delegate, and toJson writes the eight
 * keys in that same table order. Every field is nullable, so a missing key leaves that property
 * null instead of failing.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SpeakerRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SpeakerRemote>() {
  /**
   * Order matters here: selectName returns a matched key's position in this list, and fromJson's
   * when branches depend on these indexes, so "images" yields 5 and "is_speaker" yields 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "id_ext", "name", "description", "image", "images", "is_author", "is_speaker")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * One String adapter serves id_ext, name, description and image. The trailing name argument
   * names only the first property that uses it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idExt")

  private val imageSizesRemoteAdapter: JsonAdapter<ImageSizesRemote?> =
      moshi.adapter(ImageSizesRemote::class.java, emptySet(), "images")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "is_author")

  override fun toString(): String = "GeneratedJsonAdapter(SpeakerRemote)"

  override fun fromJson(reader: JsonReader): SpeakerRemote {
    reader.beginObject()
    var id: Long? = null
    var idExt: String? = null
    var name: String? = null
    var description: String? = null
    var image: String? = null
    var images: ImageSizesRemote? = null
    var isAuthor: Boolean? = null
    var isSpeaker: Boolean? = null
    while (reader.hasNext()) {
      // Keys are matched in any order. A key repeated in the input overwrites the earlier value,
      // and a key never seen leaves its variable null.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> idExt = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader)
        4 -> image = stringAdapter.fromJson(reader)
        5 -> images = imageSizesRemoteAdapter.fromJson(reader)
        6 -> isAuthor = booleanAdapter.fromJson(reader)
        7 -> isSpeaker = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue consumes its whole value, including
          // nested objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SpeakerRemote(
        id = id,
        idExt = idExt,
        name = name,
        description = description,
        image = image,
        images = images,
        isAuthor = isAuthor,
        isSpeaker = isSpeaker,
    )
  }

  override fun toJson(writer: JsonWriter, value: SpeakerRemote?) {
    // A null value is rejected before any token is written, so the writer is left unchanged.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("id_ext")
    stringAdapter.toJson(writer, value.idExt)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("images")
    imageSizesRemoteAdapter.toJson(writer, value.images)
    writer.name("is_author")
    booleanAdapter.toJson(writer, value.isAuthor)
    writer.name("is_speaker")
    booleanAdapter.toJson(writer, value.isSpeaker)
    writer.endObject()
  }
}
