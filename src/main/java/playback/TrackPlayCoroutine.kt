/*
 * Reports a pending play event after an 800 ms delay, but only if the content that is current then
 * still matches the event's video ID; it clears the event once matched.
 */
package playback

import player.MediaPlayerServiceConnection

import kotlinx.coroutines.delay

class TrackPlayCoroutine(
    private val controller: MediaPlayerServiceConnection
) {
    private val mediaPlayerServiceConnection: MediaPlayerServiceConnection get() = controller

    suspend fun run() {
        delay(800)
        // With no current content this gives the text "null", which matches only a video ID with
        // that same text.
        val currentPlayed = mediaPlayerServiceConnection.currentContent?.id.toString()
        val pending = mediaPlayerServiceConnection.pendingPlayEvent
        // Report the pending play only if it still belongs to the current playable
        if (currentPlayed == pending?.videoData?.videoId) {
            mediaPlayerServiceConnection.pendingPlayEvent?.let {
                mediaPlayerServiceConnection.trackMediaEvents.track(it)
            }
            mediaPlayerServiceConnection.pendingPlayEvent = null
        }
    }
}
