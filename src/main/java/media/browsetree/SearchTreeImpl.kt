/*
 * Answers media-library search queries with playable audio items, either as a plain list or as a
 * LibraryResult capped at 20 items. Radio-style queries go to the on-air radio lookup, and all
 * others go to a keyword search limited to audio, filtered by rootTree's premium status. The
 * chosen items replace the mediaSource catalog under PageCode.AnySearch, and editPlayableUrlUC
 * rewrites their URLs before they are converted to MediaItems.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import com.google.common.collect.ImmutableList
import androidx.media3.session.LibraryResult
import android.annotation.SuppressLint
import app.audio2.EditPlayableUrlUC
import app.media.source.GenericMediaSource
import app.navigation.MediaType
import app.navigation.PageCode
import usecase.GetSingleOnAirRadioUseCase
import app.search.impl.SearchByKeywordUCImpl
import kotlinx.coroutines.withContext
import mediaitems.MediaItemConverter

@SuppressLint("RestrictedApi")
class SearchTreeImpl(
    val rootTree: RootTree,
    private val mediaSource: GenericMediaSource,
    private val searchByKeywordUC: SearchByKeywordUCImpl,
    private val getSingleOnAirRadioUC: GetSingleOnAirRadioUseCase,
    private val editPlayableUrlUC: EditPlayableUrlUC,
) : ItemLoader {

    /**
     * Both values are read once from rootTree: the two search methods run in this scope's
     * coroutine context, and the converters use this context.
     */
    private val scope = rootTree.scope
    private val context = rootTree.context

    // Queries asking for the live radio are answered with the on-air radio instead of a keyword search.
    private fun String.isRadioQuery() =
        containsAllIgnoreCase("diretta", "garsatix")
                || containsAllIgnoreCase("diretta", "radio", "garsatix")
                || containsAllIgnoreCase("radio", "garsatix")
                || containsAllIgnoreCase("diretta", "DJ")
                || containsAllIgnoreCase("diretta", "radio", "DJ")
                || containsAllIgnoreCase("radio", "DJ")
                || containsAllIgnoreCase("diretta")

    /**
     * Gives a one-item list, or an empty list when the lookup or the converter returns null; a
     * found radio also replaces the mediaSource catalog.
     */
    private suspend fun getOnAirRadioList(query: String): List<MediaItem> {
        val onAirRadio = getSingleOnAirRadioUC.invoke(query) ?: return listOf()

        val editedUrl = editPlayableUrlUC.editPlayableUrl(onAirRadio)

        mediaSource.setCatalogAA(listOf(editedUrl), PageCode.AnySearch())
        return MediaItemConverter.toMediaItem(
            editedUrl,
            context,
            isFullSession = rootTree.isPremium()
        )?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Follows the same steps as getOnAirRadioList, but both null cases give
     * EmptyChildrenHolder.emptyResult.
     */
    private suspend fun getOnAirRadioResult(query: String): LibraryResult<ImmutableList<MediaItem>> {
        val onAirRadio = getSingleOnAirRadioUC.invoke(query) ?: return EmptyChildrenHolder.emptyResult

        val editedUrl = editPlayableUrlUC.editPlayableUrl(onAirRadio)

        mediaSource.setCatalogAA(listOf(editedUrl), PageCode.AnySearch())
        return MediaItemConverter.toMediaItem(
            editedUrl,
            context,
            isFullSession = rootTree.isPremium()
        )?.let { LibraryResult.ofItemList(listOf(it), null) } ?: EmptyChildrenHolder.emptyResult
    }

    /**
     * True only when every fragment occurs in the string, ignoring case; with no fragments the
     * result is true. For example, "Radio DJ set" matches ("radio", "DJ") but not ("diretta",
     * "DJ").
     */
    private fun String.containsAllIgnoreCase(vararg fragments: String): Boolean {
        return fragments.map { contains(it, ignoreCase = true) }
            .all { it }
    }

    override suspend fun sendSearchList(query: String): List<MediaItem> = withContext(scope.coroutineContext) {

        // Lowercasing makes "Diretta" and "diretta" behave the same in both the radio check and
        // the keyword search.
        val lQuery = query.lowercase()

        // Any radio query, including any query containing "diretta", ignores its own text and
        // looks up the on-air radio with the fixed "garsatix".
        if (lQuery.isRadioQuery()) {
            return@withContext getOnAirRadioList("garsatix")
        }

        // A null search result returns an empty list before the catalog is changed.
        val result = searchByKeywordUC.invoke(
            lQuery,
            listOf(MediaType.Audio),
            1,
            null
        ) ?: return@withContext emptyList()

        // Items that are not playable at the current premium status are dropped; if none remain,
        // setCatalogAA is not called.
        val playableAudios = MediaItemConverter.filterPlayable(result, rootTree.isPremium())
            .takeIf { it.isNotEmpty() }
            ?: return@withContext emptyList()

        val editedPlayableUrl = editPlayableUrlUC.editPlayableUrls(playableAudios)
        mediaSource.setCatalogAA(playableAudios, PageCode.AnySearch())
        MediaItemConverter.toMediaItems(
            editedPlayableUrl,
            rootTree.context,
            isFullSession = rootTree.isPremium()
        )
    }

    /**
     * Follows the same steps as sendSearchList, but failures give EmptyChildrenHolder.emptyResult
     * and only the first 20 converted items are returned: 35 playable hits yield 20 items, while
     * all 35 still go to setCatalogAA.
     */
    override suspend fun sendSearchResult(query: String): LibraryResult<ImmutableList<MediaItem>> = withContext(scope.coroutineContext) {

        val lQuery = query.lowercase()

        if (lQuery.isRadioQuery()) {
            return@withContext getOnAirRadioResult("garsatix")
        }

        val result = searchByKeywordUC.invoke(
            lQuery,
            listOf(MediaType.Audio),
            1,
            null
        ) ?: return@withContext EmptyChildrenHolder.emptyResult

        val playableAudios = MediaItemConverter.filterPlayable(result, rootTree.isPremium())
            .takeIf { it.isNotEmpty() }
            ?: return@withContext EmptyChildrenHolder.emptyResult

        val editedPlayableUrl = editPlayableUrlUC.editPlayableUrls(playableAudios)
        mediaSource.setCatalogAA(playableAudios, PageCode.AnySearch())
        LibraryResult.ofItemList(
            MediaItemConverter.toMediaItems(
                editedPlayableUrl,
                rootTree.context,
                isFullSession = rootTree.isPremium()
            ).take(20),
            null
        )
    }

}
