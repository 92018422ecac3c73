package media.browsetree

import androidx.media3.common.MediaItem

interface ItemLoader {
  /**
   * The result is typed Any, so callers must check or cast it.
   */
  suspend fun loadItem(itemId: String): Any

  suspend fun loadItemSuspend(itemId: String): MediaItem
}
