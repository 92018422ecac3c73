/*
 * Builds a continuous-listening request for the first item in the service's media source. It
 * returns early if the source is empty or if that item's type is excluded. The request carries the
 * current id and type, with every queued id as an exclusion. The service's froomleManager is then
 * accessed on the IO dispatcher.
 */
package playback

import app.listening.ContinuousListeningRequest
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playlist.filterPlayable

internal class SuggestedContentPlaylistJob(
    private val service: OneMediaSessionService,
) {
    suspend fun run() {
        // The first item in the media source is treated as the current content.
        val currentItem = service.mediaSource.items.firstOrNull() ?: return
        val currentContent = currentItem.audioContent
        // No suggestions for the content types with ordinals 3 to 6
        if (currentContent.type.ordinal in 3..6) return

        // Each entry pairs idExt with "audio" for Audio instances and an empty string otherwise;
        // toSet drops duplicate pairs.
        val catalogIds = service.mediaSource.items.map {
            val content = it.audioContent
            content.idExt to if (content is Audio) "audio" else ""
        }.toSet()

        val request = ContinuousListeningRequest(
            currentId = currentContent.idExt,
            type = currentContent.type,
            excludedIds = catalogIds,
        )

        withContext(Dispatchers.IO) {
            // The suggestions manager must be initialized, but no suggestions are fetched
            service.froomleManager
            val content: List<AudioContent>? = null
            content?.let {
                val filtered = it.filterPlayable(service.premiumObserverUC.isPremium())
                service.mediaSource.updateCatalog(filtered)

                withContext(Dispatchers.Main) {
                    val mediaItems = service.mediaSource.getMediaItems()
                    OneMediaSessionService.setPlaylistItems(service, mediaItems)
                    service.handlePlaybackMetadata(currentContent.idMaybeWithBrand, currentContent.type)
                }
            }
        }
    }
}
