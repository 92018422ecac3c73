/*
 * Rebuilds the pending catalog from audio contents: it keeps only the playable ones, rewrites
 * their playable URLs, pairs each with a media item and the page code, and replaces what
 * pendingItems held.
 */
package app.media.source

import app.media.CatalogItem
import app.navigation.PageCode
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import mediaitems.MediaItemConverter

internal suspend fun GenericMediaSource.reloadCatalog(items: List<AudioContent>, catalog: PageCode): Boolean {
    val filtered = filterPlayable(items)

    val processed = editPlayableUrl.editPlayableUrls(filtered)

    // Emptied first so that only this reload's items remain.
    pendingItems.clear()

    val catalogItems = run {
        val result = ArrayList<CatalogItem>(processed.size)
        processed.forEach { content ->
            // Falls back to the factory when the converter builds no item
            val mediaItem = MediaItemConverter.toMediaItem(content, context)
                ?: audioMediaItemFactory.createMediaItem(content)
            result.add(CatalogItem(audioContent = content, mediaItem = mediaItem, screen = catalog))
        }
        result
    }

    // Returns whether addAll changed the list.
    return pendingItems.addAll(catalogItems)
}
