/*
 * Maps one song object of the web radio metadata to MetadataPlaylistSongRemote and back. All seven
 * properties are strings, so one String adapter from Moshi serves every field. fromJson fills
 * local variables chosen by the options index and builds the instance once the object closes, and
 * toJson emits the keys in the same fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WebRadioMetadataResponse_MetadataPlaylistSongRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebRadioMetadataResponse.MetadataPlaylistSongRemote>() {
  /**
   * These indexes drive the when branches below, so "datePlay" matches as 5. The JSON keys are
   * spelled exactly like the property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "title", "artist", "album", "label", "datePlay", "coverUrl")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String =
      "GeneratedJsonAdapter(WebRadioMetadataResponse.MetadataPlaylistSongRemote)"

  override fun fromJson(reader: JsonReader): WebRadioMetadataResponse.MetadataPlaylistSongRemote {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var artist: String? = null
    var album: String? = null
    var label: String? = null
    var datePlay: String? = null
    var coverUrl: String? = null
    // A song object missing a key such as "album" produces album = null rather than an error,
    // because every variable starts as null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> artist = stringAdapter.fromJson(reader)
        3 -> album = stringAdapter.fromJson(reader)
        4 -> label = stringAdapter.fromJson(reader)
        5 -> datePlay = stringAdapter.fromJson(reader)
        6 -> coverUrl = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields in a song object
          // do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebRadioMetadataResponse.MetadataPlaylistSongRemote(
        id = id,
        title = title,
        artist = artist,
        album = album,
        label = label,
        datePlay = datePlay,
        coverUrl = coverUrl,
    )
  }

  override fun toJson(writer: JsonWriter, value: WebRadioMetadataResponse.MetadataPlaylistSongRemote?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("artist")
    stringAdapter.toJson(writer, value.artist)
    writer.name("album")
    stringAdapter.toJson(writer, value.album)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("datePlay")
    stringAdapter.toJson(writer, value.datePlay)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value.coverUrl)
    writer.endObject()
  }
}
