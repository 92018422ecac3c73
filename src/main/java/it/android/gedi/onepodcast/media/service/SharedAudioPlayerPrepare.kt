/*
 * Asks the service to switch to advertising playback metadata with no media item id.
 */
package it.android.gedi.onepodcast.media.service

import app.navigation.ContentType

class SharedAudioPlayerPrepare(
    private val service: OneMediaSessionService,
) {
    suspend fun run() {
        service.handlePlaybackMetadata(null, ContentType.ADVERTISING)
    }
}
