/*
 * Loads the episodes of one season of the series held in the view model's state, then writes them
 * back into that state together with the season index. The fetch runs on whatever dispatcher
 * invokes this, and only the LiveData write is switched to Main.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import data.fetchWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateEpisodesContinuation(val viewModel:SeriesDetailVM, val seasonPosition:Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Current state
        val state = viewModel.stateLiveData.value
        // Does nothing until a state with a series has been loaded.
        val series = state?.series ?: return
        val seasonsIds = series.seriesSeasonsIds
        // seasonPosition must be a valid index into seriesSeasonsIds, or this access throws.
        val seasonId = seasonsIds[seasonPosition]
        val audiosSortType = series.audiosSortType()
        // Fetch the episodes of the selected season
        val episodes = fetchWithDefaults(
            repository = viewModel.repository,
            oidSeason = seasonId,
            audiosSortType = audiosSortType,
            3
        ) ?: emptyList()

        // Update live data
        withContext(Dispatchers.Main) {
            viewModel.stateLiveData.value =
                viewModel.stateLiveData.value?.copy(
                    episodes = episodes, seasonIndex = seasonPosition
                )
        }
    }


}
