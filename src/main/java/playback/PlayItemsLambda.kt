/*
 * Plays a single catalog item by handing a one-element list holding its media item to the session
 * service's loader.
 */
package playback

import session.OneMediaSessionCallback

import app.media.CatalogItem
import kotlinx.coroutines.CoroutineScope

internal class PlayItemsLambda(
    private val item: CatalogItem,
    private val callback: OneMediaSessionCallback
) {

    internal suspend operator fun CoroutineScope.invoke() {
        callback.oneMediaSessionService.loadMediaItems(listOf(item.mediaItem))
    }

}
