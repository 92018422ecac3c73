package auto

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList

/**
 * The media browser tree that Android Auto walks through the session service: the library roots,
 * the children of a node and the search results. media.browsetree.AndroidAutoLoadChildrenManagerImpl
 * routes each request to its tree.
 */
interface AaLoadChildrenManager {
    suspend fun getRoot(): LibraryResult<MediaItem>

    suspend fun getSuggestions(): LibraryResult<MediaItem>

    // Handed to callers the package validator does not know.
    fun getEmptyRoot(): LibraryResult<MediaItem>

    suspend fun sendSeasonsResult(parentId: String): LibraryResult<ImmutableList<MediaItem>>

    suspend fun getChildren(
        parentId: String,
        params: MediaLibraryService.LibraryParams?,
    ): LibraryResult<ImmutableList<MediaItem>>

    // The query carries the "__ROOT_SEARCH__" prefix, so it is answered like any other node.
    suspend fun search(query: String): LibraryResult<ImmutableList<MediaItem>>

    // A play-from-search query's items, listed into the source's browse catalog as a search node's are.
    suspend fun sendEpisodesBySeason(seasonId: String): List<MediaItem>
}
