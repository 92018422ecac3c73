// The Java bindings call these as PlayToggleUtilsKt.x(toggle, ...).
@file:JvmName("PlayToggleUtilsKt")

package download.handler

import android.view.View
import app.click.ClickAction
import app.listeners2.ItemClickListener
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle

/**
 * Sets the icon and the playing flag, then hides the loader; isPlaying true picks ic_play, and
 * false picks ic_play_on_accent.
 */
fun DJPlayToggle.applyPlayingState(isPlaying: Boolean) {
    binding.playButton.setIconResource(
        if (isPlaying)
            R.drawable.ic_play
        else
            R.drawable.ic_play_on_accent
    )
    playing = isPlaying
    binding.loader.visibility = View.GONE
}

/**
 * Each call replaces the play button's listener with an ItemClickListener built from 1, this
 * toggle and clickAction.
 */
fun DJPlayToggle.bindClickAction(clickAction: ClickAction) {
    binding.playButton.setOnClickListener(
        ItemClickListener(1, this, clickAction)
    )
}
