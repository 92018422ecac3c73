/*
 * Describes the web radio metadata payload: a wrapper under the "json" key that holds the current
 * song, the upcoming songs and a playlist. Each song carries only nullable text fields, including
 * its play date.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebRadioMetadataResponse(
  val json: MetadataWrapperRemote?,
) {
  @JsonClass(generateAdapter = true)
  data class MetadataWrapperRemote(
    val now: MetadataPlaylistSongRemote?,
    val next: List<MetadataPlaylistSongRemote>?,
    val playlist: List<MetadataPlaylistSongRemote>?,
  )

  @JsonClass(generateAdapter = true)
  data class MetadataPlaylistSongRemote(
    val id: String?,
    val title: String?,
    val artist: String?,
    val album: String?,
    val label: String?,
    val datePlay: String?,
    val coverUrl: String?,
  )
}
