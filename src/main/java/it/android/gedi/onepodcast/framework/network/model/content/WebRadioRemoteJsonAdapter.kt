/*
 * Converts WebRadioRemote to and from a JSON object with Moshi. On read, fields are matched by
 * name in any order; on write, all of them go out in one fixed order. Construction looks up one
 * delegate adapter per value type from the given Moshi instance, and fromJson and toJson share
 * these and the name table. Reading fills local variables, so a repeated key keeps its last value
 * and a missing key stays null. Writing hands every property, null or not, to its delegate.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WebRadioRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebRadioRemote>() {
  /**
   * The index of each name here is the number selectName returns, so this order must match the
   * when branches in fromJson; for example, "title" is index 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "id_ext",
      "title", "content", "streamingUrlHDS", "streamingUrlHLS", "featuredImage", "metadataUrl",
      "ga", "permalink", "old_url")

  private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  /**
   * One String adapter, looked up once, serves all eight string properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "idExt")

  private val featuredImageAdapter: JsonAdapter<AppImageDynamic?> =
      moshi.adapter(AppImageDynamic::class.java, emptySet(), "featuredImage")

  private val hierarchyLevelsAdapter: JsonAdapter<HierarchyLevelsRemote?> =
      moshi.adapter(HierarchyLevelsRemote::class.java, emptySet(), "ga")

  override fun fromJson(reader: JsonReader): WebRadioRemote {
    var id: Long? = null
    var idExt: String? = null
    var title: String? = null
    var content: String? = null
    var streamingUrlHDS: String? = null
    var streamingUrlHLS: String? = null
    var featuredImage: AppImageDynamic? = null
    var metadataUrl: String? = null
    var ga: HierarchyLevelsRemote? = null
    var permalink: String? = null
    var oldUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 for a key not
      // in the table.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> idExt = stringAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> content = stringAdapter.fromJson(reader)
        4 -> streamingUrlHDS = stringAdapter.fromJson(reader)
        5 -> streamingUrlHLS = stringAdapter.fromJson(reader)
        6 -> featuredImage = featuredImageAdapter.fromJson(reader)
        7 -> metadataUrl = stringAdapter.fromJson(reader)
        8 -> ga = hierarchyLevelsAdapter.fromJson(reader)
        9 -> permalink = stringAdapter.fromJson(reader)
        10 -> oldUrl = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key; for example,
          // an unexpected nested object is passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields an instance with every property null.
    return WebRadioRemote(
        id = id,
        idExt = idExt,
        title = title,
        content = content,
        streamingUrlHDS = streamingUrlHDS,
        streamingUrlHLS = streamingUrlHLS,
        featuredImage = featuredImage,
        metadataUrl = metadataUrl,
        ga = ga,
        permalink = permalink,
        oldUrl = oldUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: WebRadioRemote?) {
    // Null is rejected rather than written as JSON null; callers who want that must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("id_ext")
    stringAdapter.toJson(writer, value.idExt)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("streamingUrlHDS")
    stringAdapter.toJson(writer, value.streamingUrlHDS)
    writer.name("streamingUrlHLS")
    stringAdapter.toJson(writer, value.streamingUrlHLS)
    writer.name("featuredImage")
    featuredImageAdapter.toJson(writer, value.featuredImage)
    writer.name("metadataUrl")
    stringAdapter.toJson(writer, value.metadataUrl)
    writer.name("ga")
    hierarchyLevelsAdapter.toJson(writer, value.ga)
    writer.name("permalink")
    stringAdapter.toJson(writer, value.permalink)
    writer.name("old_url")
    stringAdapter.toJson(writer, value.oldUrl)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the built text "GeneratedJsonAdapter(WebRadioRemote)":
   * 20 + 1 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter").append('(').append("WebRadioRemote").append(')')
  }
}
