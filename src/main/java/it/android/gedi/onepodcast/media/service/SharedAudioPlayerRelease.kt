/*
 * Restores playback metadata on the service from the saved state's media item id and media item
 * type.
 */
package it.android.gedi.onepodcast.media.service

import playback.MediaSourceSavedState

class SharedAudioPlayerRelease(
    private val service: OneMediaSessionService,
    private val request: MediaSourceSavedState,
) {
    suspend fun run() {
        val mediaItemId = request.mediaItemId
        service.handlePlaybackMetadata(mediaItemId, request.mediaItemType)
    }
}
