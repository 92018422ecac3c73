/*
 * Groups the current song, the upcoming songs and the playlist of a web radio.
 */
package app.content

data class WebRadioMetadata(
    val now: WebRadioPlaylistSong,
    val next: List<WebRadioPlaylistSong>,
    val playlist: List<WebRadioPlaylistSong>
)
