/*
 * Resolves one catalog item into playable media items by passing it to the session callback's
 * resolver; run suspends until that call returns.
 */
package playback

import session.OneMediaSessionCallback

import androidx.media3.common.MediaItem
import app.media.CatalogItem

class AddMediaItemsLoadCoroutine(
    private val items: CatalogItem,
    private val callback: OneMediaSessionCallback
) {
    private val catalogItem: CatalogItem get() = items
    private val session: OneMediaSessionCallback get() = callback

    suspend fun run(): MutableList<MediaItem> {
        return session.resolveMediaItems(catalogItem)
    }
}
