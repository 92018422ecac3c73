/*
 * Loads the items that follow the current catalog item and queues them. If none come back, control
 * passes to SuggestedContentPlaylistJob on Main. Otherwise NextContentQueueStep sets the media
 * source catalog on IO, then republishes the playlist and metadata on Main.
 */
package playback

import app.media.CatalogItem
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.floor
import app.media.source.MediaSourceException
import timber.log.Timber

/**
 * Loads the content following the current one and queues it in the media source.
 */
internal class NextContentLoaderJob(
    private val service: OneMediaSessionService,
    private val catalogItem: CatalogItem,
    private val speed: Float,
) {
    suspend fun run() {
        val (items, _) = service.getContentToPlayUC.loadNext(
            content = catalogItem.audioContent,
            initialCapacity = floor(speed).toInt() + 1,
        )
        if (items.isEmpty()) {
            service.isQueueInitialized = false
            withContext(Dispatchers.Main) { SuggestedContentPlaylistJob(service).run() }
            return
        }
        // Thirteen items give 14, which is below 15, so the queue is marked uninitialized;
        // fourteen or more items leave the flag as it was.
        if (items.size + 1 < 15) service.isQueueInitialized = false

        try {
            withContext(Dispatchers.IO) { NextContentQueueStep(service, items, catalogItem).run() }
        } catch (exc: MediaSourceException) {
            Timber.d(exc)
        }
    }

    private class NextContentQueueStep(
        private val service: OneMediaSessionService,
        private val items: List<AudioContent>,
        private val catalogItem: CatalogItem,
    ) {
        suspend fun run() {
            service.mediaSource.setCatalogAA(items)
            withContext(Dispatchers.Main) {
                // Read after setCatalogAA so the list includes the newly set items.
                val playlistItems = service.mediaSource.getMediaItems()
                OneMediaSessionService.setPlaylistItems(service, playlistItems)
                val content = catalogItem.audioContent
                service.handlePlaybackMetadata(content.idMaybeWithBrand, content.type)
            }
        }
    }
}
