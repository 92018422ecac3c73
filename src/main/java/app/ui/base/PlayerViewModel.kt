package app.ui.base

import image.ImageTint

/**
 * A screen with a home/detail header that plays its content: the header bindings
 * (PlayerBarBinding, MiniPlayerBinding3) hand their clicks and the artwork load to it.
 */
interface PlayerViewModel {

    /** The header was tapped: open the detail of what it shows (nothing when already there). */
    fun onSeekComplete()

    /** The header's play button: play the header's content, or pause it while it plays. */
    fun togglePlayback()

    /** The listener the header's artwork is loaded with. */
    fun getArtworkTint(): ImageTint
}
