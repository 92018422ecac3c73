/*
 * Loads the series list in the background and publishes it through state, keeping the resume list
 * the state already held. The request runs on the IO dispatcher, and the LiveData write goes back
 * to the main thread, as setValue requires.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.PageLoader
import base.viewmodel.BaseViewModel

class SeriesVM(private val getSeriesByBrandUC: PageLoader<Series>) :
    BaseViewModel() {
    val state = MutableLiveData(SeriesState())

    override fun initVM() {
        viewModelScope.launch(Dispatchers.IO) {
            val series = getSeriesByBrandUC.loadPage(null, 3) as List<Series>?
            if (series != null) {
                withContext(Dispatchers.Main) {
                    // If state holds null, it stays null; a null result from loadPage leaves state
                    // unchanged.
                    state.value = state.value?.let {
                        SeriesState(series, it.resume)
                    }
                }
            }
        }
    }

    data class SeriesState(
        val series: List<Series> = listOf(),
        val resume: List<Audio> = listOf()
    )
}
