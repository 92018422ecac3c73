/*
 * Converts a remote web-radio playlist song into the domain model, turning a missing id, title or
 * artist into an empty string.
 */
package app.content.mapper

import app.content.WebRadioPlaylistSong
import app.date.DateFormats
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioMetadataResponse

fun WebRadioMetadataResponse.MetadataPlaylistSongRemote.toPlaylistSong(): WebRadioPlaylistSong {
    return WebRadioPlaylistSong(
        id = this.id ?: "",
        title = this.title ?: "",
        artist = this.artist ?: "",
        coverUrl = this.coverUrl,
        datePlay = try {
            DateFormats.DATE_TIME_FORMAT.parseDateTime(this.datePlay)
        } catch (e: IllegalArgumentException) {
            // When the date can't be parsed, datePlay is null and the rest of the song is still
            // mapped.
            null
        }
    )
}
