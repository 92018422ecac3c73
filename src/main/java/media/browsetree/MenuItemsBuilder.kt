/*
 * Turns pairs of media id and string resource into browsable folder items. Each title is read
 * through the context. Every item is marked not playable and given folder type 0. The returned
 * mutable list keeps the input order.
 */
package media.browsetree

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.ui.util.ResourceProvider

object MenuItemsBuilder {
    fun buildMenuItems(context: Context, menuItems: List<Pair<String, Int>>): MutableList<MediaItem> {
        return menuItems.map {
            MediaItem.Builder()
                .setMediaId(it.first)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(ResourceProvider.getString(it.second, context))
                        .setIsPlayable(false)
                        .setFolderType(0)
                        .build()
                )
                .build()
        }.toMutableList()
    }
}
