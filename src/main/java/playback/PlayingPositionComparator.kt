/*
 * Counts two states as equal only when the new one plays at the old one's position.
 */
package playback

import app.content.PlayingAudio

object PlayingPositionComparator: (PlayingAudio?, PlayingAudio?) -> Boolean {
    override fun invoke(old: PlayingAudio?, new: PlayingAudio?): Boolean =
        new != null && new.playing && old != null && old.position == new.position
}
