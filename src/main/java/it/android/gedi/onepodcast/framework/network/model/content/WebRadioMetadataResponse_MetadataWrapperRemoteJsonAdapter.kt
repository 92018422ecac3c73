/*
 * Reads and writes the wrapper that holds the current song under "now" and two song arrays under
 * "next" and "playlist". A single song goes through the song adapter from Moshi. Both arrays share
 * one List adapter built with Types.newParameterizedType, which parses each element as a
 * MetadataPlaylistSongRemote. Keys may arrive in any order, and absent ones stay null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class WebRadioMetadataResponse_MetadataWrapperRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebRadioMetadataResponse.MetadataWrapperRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("now",
      "next", "playlist")

  private val playlistSongRemoteAdapter: JsonAdapter<WebRadioMetadataResponse.MetadataPlaylistSongRemote?> =
      moshi.adapter(WebRadioMetadataResponse.MetadataPlaylistSongRemote::class.java,
      emptySet(), "now")

  /**
   * Built for List<MetadataPlaylistSongRemote> so Moshi can resolve the element type at runtime.
   * It is declared with nullable elements and reused for both arrays.
   */
  private val listAdapter: JsonAdapter<List<WebRadioMetadataResponse.MetadataPlaylistSongRemote?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WebRadioMetadataResponse.MetadataPlaylistSongRemote::class.java), emptySet(), "next")

  override fun toString(): String =
      "GeneratedJsonAdapter(WebRadioMetadataResponse.MetadataWrapperRemote)"

  override fun fromJson(reader: JsonReader): WebRadioMetadataResponse.MetadataWrapperRemote {
    reader.beginObject()
    var now: WebRadioMetadataResponse.MetadataPlaylistSongRemote? = null
    var next: List<WebRadioMetadataResponse.MetadataPlaylistSongRemote>? = null
    var playlist: List<WebRadioMetadataResponse.MetadataPlaylistSongRemote>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> now = playlistSongRemoteAdapter.fromJson(reader)
        // The cast adjusts only the declared element type to match the property, and the list is
        // passed on as listAdapter returned it.
        1 -> next =
            listAdapter.fromJson(reader) as List<WebRadioMetadataResponse.MetadataPlaylistSongRemote>?
        2 -> playlist =
            listAdapter.fromJson(reader) as List<WebRadioMetadataResponse.MetadataPlaylistSongRemote>?
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebRadioMetadataResponse.MetadataWrapperRemote(
        now = now,
        next = next,
        playlist = playlist,
    )
  }

  override fun toJson(writer: JsonWriter, value: WebRadioMetadataResponse.MetadataWrapperRemote?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("now")
    playlistSongRemoteAdapter.toJson(writer, value.now)
    writer.name("next")
    // An empty list is written as an empty array, while a null list is passed to listAdapter as
    // null.
    listAdapter.toJson(writer, value.next)
    writer.name("playlist")
    listAdapter.toJson(writer, value.playlist)
    writer.endObject()
  }
}
