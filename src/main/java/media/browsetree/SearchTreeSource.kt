package media.browsetree

import androidx.media3.common.MediaItem
import com.google.common.collect.ImmutableList
import androidx.media3.session.LibraryResult

/**
 * The series node: sendSearchResult lists a series' seasons, sendSearchList a season's episodes.
 */
interface SearchTreeSource {
    suspend fun sendSearchList(query: String): LibraryResult<ImmutableList<MediaItem>>
    suspend fun sendSearchResult(query: String): LibraryResult<ImmutableList<MediaItem>>
}
