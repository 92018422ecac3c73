/*
 * Wraps a playable item with mutable play state; the position starts at an Audio's listened
 * progress, otherwise 0.
 */
package app.content

import it.android.gedi.onepodcast.domain.model.content.Audio

data class OneItemWithPlaybackState(
    val oneItem: PlayableItem,
    var playing: Boolean = false,
    var percentagePosition: Int =
        (oneItem as? Audio)?.listenedProgress ?: 0
)
