/*
 * Loads audio contents into items and itemsById, optionally replacing earlier ones. When
 * replacing, it checks that every media item has a URI, sets loadState to 3 or 4, tells each
 * waiting listener whether the state is 3, then refreshes the current content. At the end, started
 * is set.
 */
package app.media.source

import app.media.CatalogItem
import app.navigation.ContentType
import app.navigation.PageCode
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Images
import timber.log.Timber

internal suspend fun GenericMediaSource.setCatalog(contentList: List<AudioContent>, catalog: PageCode, clearPrevious: Boolean) {
    val filtered = filterPlayable(contentList)

    val processed = editPlayableUrl.editPlayableUrls(filtered)

    if (clearPrevious) {
        items.clear()
        itemsById.clear()
    }

    val catalogItems = run {
        val result = ArrayList<CatalogItem>(processed.size)
        processed.forEach { content ->
            // Radio episodes and pills take their images from the program they belong to
            var images: Images? = null
            if (content.type == ContentType.RADIO_EPISODE || content.type == ContentType.RADIO_PILL) {
                if (content is Audio) {
                    val progId = content.programId
                    // The program's images are tried first, then the downloaded audio page's; if
                    // both are null, the content keeps its own images.
                    images = programByIdUseCase.execute(progId)?.images
                        ?: downloadedContentUseCase.audioRepository.getAudioPage(progId)?.images
                }
            }
            val finalContent = images?.let { content.copyWithImages(it) } ?: content
            val mediaItem = audioMediaItemFactory.createMediaItem(finalContent)
            result.add(CatalogItem(audioContent = finalContent, mediaItem = mediaItem, screen = catalog))
        }
        result
    }

    items.addAll(catalogItems)
    // Keyed by id as a string, so a later item with the same id replaces an earlier one.
    itemsById.putAll(catalogItems.associateBy { it.audioContent.id.toString() })

    Timber.tag("GenericMediaSource").d("internalSetCatalog: clear: " + clearPrevious)
    if (clearPrevious) {
        // One item without a URI fails the whole catalog, which is then emptied.
        val invalidItem = items.find { it.mediaItem.localConfiguration?.uri == null }
        val newState = if (invalidItem != null) {
            Timber.tag("GenericMediaSource").e("Failed initialize catalog, one of items does not have mediaUri metadata")
            items.clear()
            itemsById.clear()
            4
        } else {
            3
        }

        // Ready (3) and failed (4) notify the waiting listeners once and drop them
        if (newState != 3 && newState != 4) {
            loadState = newState
        } else {
            // The state change, the notification and the clearing all happen under the listeners'
            // lock.
            synchronized(listeners) {
                loadState = newState
                listeners.forEach { it.invoke(loadState == 3) }
                listeners.clear()
            }
        }

        // Gets the processed contents, without the program images applied above.
        refreshCurrentContent(processed)
    }

    started = true
}
