package it.garsatix.radiodeejay.presentation.ui.player.big.song

import android.view.View
import app.args.OnAirClickListener
import app.content.TitledItem
import app.epoxy.models.SongListItemViewModel
import app.epoxy.models.TextIconItemViewModel
import com.airbnb.epoxy.TypedEpoxyController
import it.garsatix.radiodeejay.R

/**
 * The on-air songs: a "now live" header whose icon closes the dialog, then the song playing now
 * followed by the ones played before it, in the order the view model gives them.
 */
class PlaylistSongsOnAirController(private val dialog: PlaylistSongsOnAirDialog) :
    TypedEpoxyController<List<TitledItem>>() {

    override fun buildModels(data: List<TitledItem>?) {
        TextIconItemViewModel().apply {
            id("PlaylistSongsOnAirController_nowlive_header")
            setText1(R.string.now_live)
            setIconDrawable(R.drawable.ic_close)
            onClickIcon = OnAirClickListener(this@PlaylistSongsOnAirController, 1)
        }.also { add(it) }

        data?.forEachIndexed { index, song ->
            SongListItemViewModel().apply {
                // The position keeps ids distinct when a song was played twice.
                setIdFromValues("PlaylistSongsOnAirController_song", song.id, index.toString())
                setTitle(song.title)
                setArtist(song.subtitle)
                setImageUrl(song.imageUrl ?: "")
            }.also { add(it) }
        }
    }

    companion object {
        // The header's close icon.
        fun onClick(controller: PlaylistSongsOnAirController, view: View) {
            controller.dialog.dismiss()
        }
    }
}
