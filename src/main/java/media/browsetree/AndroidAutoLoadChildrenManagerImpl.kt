/*
 * Answers media library browse, root and search requests by matching the parent id against fixed
 * node ids and marker substrings, then calling the matching tree. Each tree is fetched from its
 * Provider on every call rather than stored. getRoot and getSuggestions check readyState first.
 * While it is false, they launch a coroutine that sets it to true and build the item in the root
 * tree's scope, then wait for that item through a CompletableDeferred. getChildren and search both
 * go through sendSeasonsResult. getChildren also merges extras and turns a result without items
 * into the unknown error.
 */
package media.browsetree

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CompletableDeferred
import auto.AaLoadChildrenManager
import javax.inject.Provider
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AndroidAutoLoadChildrenManagerImpl(
    private val rootTree: Provider<RootTree>,
    private val podcastTree: Provider<PodcastTree>,
    private val radioTree: Provider<RadioTree>,
    private val resumeTree: Provider<BrowseTree>,
    private val programTree: Provider<ProgramTree>,
    private val seriesTree: Provider<SearchTreeSource>,
    private val genresTree: Provider<ChildrenResolver>,
    private val searchTree: Provider<ItemLoader>,
) : AaLoadChildrenManager {

    /**
     * Starts false and is set to true only by waitForAppIsReady. Once it is true, later root and
     * suggestion requests build their item directly on the caller's coroutine.
     */
    private val readyState = MutableStateFlow(false)

    override suspend fun getRoot() = when (readyState.value) {
        true -> rootTree.get().getRootItem()
        // The item is built inside the root tree's scope and passed back through the deferred.
        // await() suspends the caller until complete(it) runs.
        false -> CompletableDeferred<LibraryResult<MediaItem>>().apply {
            waitForAppIsReady()
            rootTree.get().scope.launch { rootTree.get().getRootItem().also { complete(it) } }
        }.await()
    }

    override suspend fun getSuggestions() = when (readyState.value) {
        true -> rootTree.get().getSuggestionsItem()
        false -> CompletableDeferred<LibraryResult<MediaItem>>().apply {
            waitForAppIsReady()
            rootTree.get().scope.launch { rootTree.get().getSuggestionsItem().also { complete(it) } }
        }.await()
    }

    // Marks the app as ready from within the root tree's scope.
    private suspend fun waitForAppIsReady() {
        // launch returns at once, so the caller does not suspend until the emission finishes.
        rootTree.get().scope.launch {
            readyState.emit(true)
            ensureActive()
        }
    }

    /**
     * Delegates to the search tree's list call, not to the series tree.
     */
    override suspend fun sendEpisodesBySeason(seasonId: String) =
        searchTree.get().sendSearchList(seasonId)

    override fun getEmptyRoot(): LibraryResult<MediaItem> {
        // Uses the same error code, -3, as EmptyChildrenHolder.emptyResult.
        return LibraryResult.ofError(-3)
    }

    override suspend fun sendSeasonsResult(parentId: String): LibraryResult<ImmutableList<MediaItem>> {
        Timber.tag("AndroidAutoLoadChildrenManager").apply {
            d("GetResult for parentId: $parentId")
        }
        // Exact ids are matched first. Only an id that matches none of them reaches the marker
        // checks below.
        return when (parentId) {
            "/" -> rootTree.get().getMenuItems()

            "__ROOT_RADIO__" -> radioTree.get().getRadioItems()
            "__RADIO_PROGRAMS_PILLS__" -> programTree.get().sendAllProgramPillsResult()
            "__RADIO_PROGRAMS_EPISODES__" -> programTree.get().sendAllProgramEpisodesResult()
            "__RADIO_PROGRAMS__" -> radioTree.get().getOnAirRadioItems()

            "__ROOT_PODCAST__" -> podcastTree.get().getRootChildren()
            "__PODCAST_SERIES__" -> podcastTree.get().sendSeriesResult()
            "__PODCAST_GENRES__" -> podcastTree.get().sendGenresResult()

            "__WEBRADIO__" -> radioTree.get().sendAllWebRadioResult()
            "__ROOT_SUGGESTIONS_" -> rootTree.get().sendSuggestionsResult()
            "__WEBRADIO_RESUME__" -> resumeTree.get().fetchWebRadioResumes()
            "__ROOT_RESUME__" -> resumeTree.get().observeResumeItems()
            "__PODCAST_RESUME__" -> resumeTree.get().fetchPodcastResumes()

            "__RADIO_RESUME__" -> resumeTree.get().fetchRadioResumes()
            else -> {
                // Splits on single underscores. For example, "__PROGRAM_ID__123" becomes ["", "",
                // "PROGRAM", "ID", "", "123"], and last() gives "123".
                val cleanParentId = parentId.split("_").last()
                // The first branch whose marker appears anywhere in the id wins. An id with no
                // known marker gets the shared empty error.
                when {
                    parentId.contains("__PROGRAM_ID__") -> programTree.get().getProgramItems(cleanParentId)
                    parentId.contains("__SERIES_ID__") -> seriesTree.get().sendSearchResult(cleanParentId)
                    parentId.contains("__SERIES_SEASON_ID__") -> seriesTree.get().sendSearchList(cleanParentId)
                    // A null from the genre resolver becomes the shared empty error, so this
                    // branch always returns a result.
                    parentId.contains("__GENRES_ID__") -> genresTree.get().sendSeriesByGenreResult(cleanParentId) ?: EmptyChildrenHolder.emptyResult
                    // Only the prefix is removed, so underscores in the query survive. For
                    // example, "__ROOT_SEARCH__rock_band" searches for "rock_band".
                    parentId.contains("__ROOT_SEARCH__") -> searchTree.get().sendSearchResult(parentId.removePrefix("__ROOT_SEARCH__"))
                    else -> return EmptyChildrenHolder.emptyResult
                }
            }
        }
    }

    /**
     * The browser's extras are put over the extras the tree's result carries (the request's keys
     * win); a result without an item list becomes the unknown error.
     */
    override suspend fun getChildren(
        parentId: String,
        params: MediaLibraryService.LibraryParams?,
    ): LibraryResult<ImmutableList<MediaItem>> {
        val result = sendSeasonsResult(parentId)
        val requestExtras = params?.extras ?: Bundle.EMPTY
        // The request's keys are copied into the tree result's own extras Bundle. If the tree
        // result has no params, the request's extras are used alone.
        val extras = result.params?.extras?.apply { putAll(requestExtras) } ?: requestExtras
        val libraryParams = MediaLibraryService.LibraryParams.Builder().setExtras(extras).build()
        // An error result has a null value. It is reported as RESULT_ERROR_UNKNOWN, and the tree's
        // own error code is not kept.
        return result.value?.let { LibraryResult.ofItemList(it, libraryParams) }
            ?: LibraryResult.ofError(LibraryResult.RESULT_ERROR_UNKNOWN)
    }

    // A search is one more node: the query keeps its "__ROOT_SEARCH__" prefix.
    override suspend fun search(query: String): LibraryResult<ImmutableList<MediaItem>> =
        sendSeasonsResult(query)
}
