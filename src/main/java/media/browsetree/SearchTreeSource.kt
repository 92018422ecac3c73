package media.browsetree

import androidx.media3.common.MediaItem
import com.google.common.collect.ImmutableList
import androidx.media3.session.LibraryResult

/**
 * Two shapes of one search: a plain list or a wrapped result.
 */
interface SearchTreeSource {
    suspend fun sendSearchList(query: String): List<MediaItem>
    suspend fun sendSearchResult(query: String): LibraryResult<ImmutableList<MediaItem>>
}
