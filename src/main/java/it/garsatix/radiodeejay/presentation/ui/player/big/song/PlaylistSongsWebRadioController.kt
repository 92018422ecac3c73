/*
 * Builds the web radio song list as Epoxy models in this order: a now-live header with a close
 * icon, the current song, a next-songs header with its songs, and a playlist header with its
 * songs. The three headers are added even when data is null, so until metadata arrives the list
 * shows headers and no songs.
 */
package it.garsatix.radiodeejay.presentation.ui.player.big.song

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import app.content.WebRadioMetadata
import it.garsatix.radiodeejay.R
import app.epoxy.models.SingleTextHeaderViewModel
import app.epoxy.models.SongListItemViewModel
import app.epoxy.models.TextIconItemViewModel

class PlaylistSongsWebRadioController(private val dialog : PlaylistSongsWebRadioDialog): TypedEpoxyController<WebRadioMetadata>() {

    override fun buildModels(data: WebRadioMetadata?) {
        // Now in live
        TextIconItemViewModel().apply {
            // Fixed id strings keep each header stable across rebuilds, so Epoxy's diffing updates
            // the existing row instead of replacing it.
            id("PlaylistSongsWebRadioController_nowlive_header")
            setText1(R.string.now_live)
            fontStyle(R.style.TextLeftJustified_Medium)
            setIconDrawable(R.drawable.ic_close)
            // (Epoxy's protected onMutation(), inlined from the onClickIcon setter, is not callable here.)
            // The close icon dismisses the owning dialog.
            onClickIcon = View.OnClickListener {
                dialog.dismiss()
            }
        }.also { add(it) }

        data?.let { metadata ->
            val song = metadata.now
            SongListItemViewModel().apply {
                song.apply {
                    // Inside song.apply the id argument is the song's own id, and it is combined
                    // with a prefix for each section, so the same song appearing in now, next and
                    // playlist still gets distinct model ids.
                    id("PlaylistSongsWebRadioController_nowlive", id)
                    setTitle(title)
                    setArtist(artist)
                    // A missing cover is passed on as an empty URL rather than null.
                    setImageUrl(coverUrl ?: "")
                }
            }.also { add(it) }
        }

        // Next songs
        SingleTextHeaderViewModel().apply {
            setText1Res(R.string.next_songs)
            fontStyle = R.style.TextLeftJustified_Medium
            id("PlaylistSongsWebRadioController_nextsongs_header")
        }.also { add(it) }

        // If data or next is null, no song rows are added and the next-songs header stands alone.
        data?.next?.forEach { song ->
            SongListItemViewModel().apply {
                song.apply {
                    id("PlaylistSongsWebRadioController_next", id)
                    setTitle(title)
                    setArtist(artist)
                    setImageUrl(coverUrl ?: "")
                }
            }.also { add(it) }
        }

        // Playlist songs
        SingleTextHeaderViewModel().apply {
            setText1Res(R.string.playlist)
            fontStyle = R.style.TextLeftJustified_Medium
            id("PlaylistSongsWebRadioController_playlist_header")
        }.also { add(it) }

        // This section follows the same rule: with null data or a null playlist, only its header
        // is shown.
        data?.playlist?.forEach { song ->
            SongListItemViewModel().apply {
                song.apply {
                    id("PlaylistSongsWebRadioController_playlist", id)
                    setTitle(title)
                    setArtist(artist)
                    setImageUrl(coverUrl ?: "")
                }
            }.also { add(it) }
        }
    }
}
