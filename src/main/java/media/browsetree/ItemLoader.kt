/*
 * Search contract: a query gives its matching media items, either as a plain list or wrapped in a
 * library result.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

interface ItemLoader {
  suspend fun sendSearchList(query: String): List<MediaItem>

  suspend fun sendSearchResult(query: String): LibraryResult<ImmutableList<MediaItem>>
}
