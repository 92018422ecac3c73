/*
 * Resolves the brand media id of the given MediaItem and passes it, with the supplied content
 * type, to the service's playback metadata handling.
 */
package playback

import androidx.media3.common.MediaItem
import app.navigation.ContentType
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import media.getBrandMediaId

internal class PreparePlayerJob(
    private val service: OneMediaSessionService,
    private val mediaItem: MediaItem,
    private val contentType: ContentType,
) {
    suspend fun run() {
        val id = mediaItem.getBrandMediaId()
        service.handlePlaybackMetadata(id, contentType)
    }
}
