/*
 * Resolves the catalog items through the callback and copies the result into a new ArrayList,
 * which satisfies the Serializable return type.
 */
package playback

import session.OneMediaSessionCallback

import app.media.CatalogItem
import kotlinx.coroutines.CoroutineScope

internal class OnAddMediaItemsPlayLambda(
    private val items: java.util.ArrayList<CatalogItem>,
    private val callback: OneMediaSessionCallback
) {

    internal suspend operator fun CoroutineScope.invoke() : java.io.Serializable {
        return ArrayList(callback.resolvePlaylistItems(items))
    }

}
