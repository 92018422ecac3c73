/*
 * Runs a keyword search as four parallel queries, one per result section, and publishes their
 * counts and first items as a single SearchState through the state LiveData. startSearch records
 * the keyword, cancels any running search, and awaits all four queries on the IO dispatcher. It
 * then swaps in a new state on the main thread, zeroing and emptying each section whose show flag
 * is off. onPlayerStateChanged later rewrites the same state, refreshing listened progress of the
 * playing item in the episode and pill lists and recording which audio id is playing. The sort and
 * show flags are read when a search runs, so they must be set before startSearch to apply to it.
 */
package it.garsatix.radiodeejay.presentation.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.OneShotLiveData
import logging.Logger as Logger2
import app.navigation.ItemFilter
import app.navigation.MediaType
import app.content.PlayingAudio
import app.url.UrlLogHolder
import app.search.impl.SearchByKeywordUCImpl
import base.viewmodel.FavoriteStateSource
import base.viewmodel.PlayerStateViewModel

class SearchVM(
    private val searchByKeywordUseCase: SearchByKeywordUCImpl,
    buildShareUrlUC: UrlLogHolder,
) :
    PlayerStateViewModel(), FavoriteStateSource {

    init {
        Logger2.tag("MIRCO")
        Logger2.log(this.toString())
    }

    /**
     * The same list object is passed into each new SearchState, so later changes to this list show
     * through in the published state.
     */
    var recentSearch: MutableList<String> = ArrayList()
    /**
     * Passed to all four queries and echoed in the state; changing it affects only the next
     * search.
     */
    var sort = SortType.DESC
    /**
     * Each show flag hides one section: its count becomes 0, its list empty, and it drops out of
     * countResult, though its query still runs.
     */
    var showPrograms = true
    var showSeries = true
    var showEpisodes = true
    var showPills = true
    /**
     * Overwritten by startSearch before its queries launch.
     */
    var keyword = ""

    /**
     * Holds the running search so the next call can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Starts from a default SearchState; every update copies the current value, so fields not
     * named in a copy keep their old values.
     */
    val state = MutableLiveData(SearchState())
    val loading = OneShotLiveData<Boolean>()
    val searchEnded = OneShotLiveData<Boolean>()

    override val isFavorite: OneShotLiveData<Boolean>
        get() = searchEnded

    override val isPopupVisible: OneShotLiveData<Boolean>
        get() = loading

    fun startSearch(keyword: String) {
        loading.set(true)
        this.keyword = keyword

        // Cancelling first stops an earlier keyword's queries, so their results do not overwrite
        // this search's once cancellation reaches a suspension point.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // The four queries start together; each asks for page 1 with up to 3 items, and each
            // result's first is read as the total count and its second as the items.
            val resultCountsPrograms = async {
                searchByKeywordUseCase.invoke(
                    keyword,
                    listOf(MediaType.Program),
                    resultSize = 3,
                    page = 1,
                    sort = sort
                )
            }
            val resultCountsSeries = async {
                searchByKeywordUseCase.invoke(
                    keyword,
                    listOf(MediaType.Serie),
                    resultSize = 3,
                    page = 1,
                    sort = sort
                )
            }
            // Episodes and pills both search with a null media type list; only the episode query
            // adds the onlyFull filter.
            val resultCountsEpisodes = async {
                searchByKeywordUseCase.invoke(
                    keyword,
                    null,
                    onlyFull = ItemFilter.serie,
                    resultSize = 3,
                    page = 1,
                    sort = sort
                )
            }
            val resultCountsPills = async {
                searchByKeywordUseCase.invoke(
                    keyword,
                    null,
                    resultSize = 3,
                    page = 1,
                    sort = sort
                )
            }

            // Awaiting one after another still lets all four run at once, so the total wait is
            // that of the slowest query.
            val p = resultCountsPrograms.await()
            val s = resultCountsSeries.await()
            val e = resultCountsEpisodes.await()
            val h = resultCountsPills.await()

            // A null result counts as 0. Example: counts 12, 5, 7 and 3 with showSeries false give
            // cp 12, cs 0, ce 7, ch 3 and countResult 22.
            val pc = p?.first ?: 0
            val cp = if (showPrograms) pc else 0
            val sc = s?.first ?: 0
            val cs = if (showSeries) sc else 0
            val ec = e?.first ?: 0
            val ce = if (showEpisodes) ec else 0
            val hc = h?.first ?: 0
            val ch = if (showPills) hc else 0

            // LiveData.value may only be set on the main thread, hence the dispatcher switch
            // before assigning.
            withContext(Dispatchers.Main) {
                // filterIsInstance keeps only items of each section's type, so results are
                // narrowed to Program, Series or Audio and other items are dropped.
                state.value = state.value?.copy(
                    showResult = true,
                    recentSearch = recentSearch,
                    keyword = keyword,
                    countProgramsResult = cp,
                    countSeriesResult = cs,
                    countSeriesEpisodesResult = ce,
                    countPillsResult = ch,
                    countResult = cp + cs + ce + ch,
                    sort = sort,
                    programsResult = if (showPrograms) p?.second?.filterIsInstance<Program>()
                        ?: emptyList() else listOf(),
                    seriesResult = if (showSeries) s?.second?.filterIsInstance<Series>()
                        ?: emptyList() else listOf(),
                    seriesEpisodesResult = if (showEpisodes) e?.second?.filterIsInstance<Audio>()
                        ?: emptyList() else listOf(),
                    pillsResult = if (showPills) h?.second?.filterIsInstance<Audio>()
                        ?: emptyList() else listOf()
                )
            }
        }
    }

    data class SearchState(
        val showResult: Boolean = false,
        val recentSearch: List<String> = emptyList(),
        val keyword: String? = null,
        val countProgramsResult: Int = 0,
        val countSeriesResult: Int = 0,
        val countSeriesEpisodesResult: Int = 0,
        val countPillsResult: Int = 0,
        val countResult: Int = 0,
        val sort: SortType = SortType.DESC,
        val programsResult: List<Program> = emptyList(),
        val seriesResult: List<Series> = emptyList(),
        val seriesEpisodesResult: List<Audio> = emptyList(),
        val pillsResult: List<Audio> = emptyList(),
        val playingAudioId: String? = null
    )

    /**
     * Both blocks run in order, and the second reads state after the first has been assigned, so
     * the episode update survives the pill copy.
     */
    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio) {
        state.value?.let { value ->
            val updatedList = value.seriesEpisodesResult.toMutableList()
            if (playingAudio.playing) {
                // Items are matched by comparing their id as a string with the player's id; an
                // item not found or a position of 0 leaves the list unchanged.
                val foundIndex = updatedList.indexOfFirst { it.id.toString() == playingAudio.id }
                // Positions arrive in milliseconds, the listened progress is kept in seconds
                if (foundIndex != -1 && playingAudio.position > 0) {
                    // If position and duration are integers, division truncates: a 90500 ms
                    // position and 180000 ms duration become 90 and 180 seconds.
                    updatedList[foundIndex] = updatedList[foundIndex].copyWithListened(
                            playingAudio.position / 1000,
                            playingAudio.duration / 1000
                        ) as Audio
                }
            }
            withContext(Dispatchers.Main) {
                // playingAudioId is cleared whenever the player is not playing, even when no list
                // item changed.
                state.value = state.value?.copy(
                    seriesEpisodesResult = updatedList,
                    playingAudioId = if (playingAudio.playing) playingAudio.id else null
                )
            }
        }
        /**
         * Same steps as above, applied to the pills list.
         */
        state.value?.let { value ->
            val updatedList = value.pillsResult.toMutableList()
            if (playingAudio.playing) {
                val foundIndex = updatedList.indexOfFirst { it.id.toString() == playingAudio.id }
                if (foundIndex != -1 && playingAudio.position > 0) {
                    updatedList[foundIndex] = updatedList[foundIndex].copyWithListened(
                            playingAudio.position / 1000,
                            playingAudio.duration / 1000
                        ) as Audio
                }
            }
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    pillsResult = updatedList,
                    playingAudioId = if (playingAudio.playing) playingAudio.id else null
                )
            }
        }
    }
}
