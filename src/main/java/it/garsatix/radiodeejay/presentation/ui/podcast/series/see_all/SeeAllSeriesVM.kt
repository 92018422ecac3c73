/*
 * Turns the paged series source into a stream of PagingData and feeds it to the list controller.
 * The two one-shot flags are exposed a second time through the FavoriteStateSource properties.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.OneShotLiveData
import loader.PageLoader
import it.android.gedi.onepodcast.domain.model.content.Series
import base.viewmodel.BaseViewModel
import base.viewmodel.FavoriteStateSource

class SeeAllSeriesVM constructor(
    val getSeriesByBrandUC: PageLoader<Series>
) : BaseViewModel(), FavoriteStateSource {

    /**
     * Returns the same loadingState object, so setting one is seen through the other; isFavorite
     * mirrors emptyState the same way.
     */
    override val isPopupVisible: OneShotLiveData<Boolean>
        get() = loadingState

    override val isFavorite: OneShotLiveData<Boolean>
        get() = emptyState

    val loadingState = OneShotLiveData<Boolean>()
    val emptyState = OneShotLiveData<Boolean>()

    /**
     * Keeps the running collection so a later loadSeries can stop it.
     */
    private var seriesJob: Job? = null

    // Pages the series in chunks of 8 and hands every page to the controller
    fun loadSeries(controller: SeeAllSeriesController) {
        // A new Pager is built on each call, so a reload starts again from the first page;
        // cachedIn keeps loaded pages alive for as long as viewModelScope lasts.
        val series = Pager(PagingConfig(8)) { SeeAllSeriesPagingSource(getSeriesByBrandUC) }
            .flow
            .cachedIn(viewModelScope)

        // Cancelling first ensures that only one collector ever calls submitData on a controller.
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            // collectLatest cancels a submitData still in progress when newer PagingData arrives.
            series.collectLatest { it ->
                controller.submitData(it)
            }
        }
    }
}
