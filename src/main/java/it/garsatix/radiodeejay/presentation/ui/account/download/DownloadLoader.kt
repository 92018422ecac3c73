package it.garsatix.radiodeejay.presentation.ui.account.download

import app.navigation.ParentTypeFilter
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadLoader(private val viewModel: DownloadVM) {

    // Keeps the series part of the state in step with the downloaded parents, updating it on the main thread.
    suspend fun load() {
        viewModel.getDownloadedContentUC.audioRepository.observeAudioGroups(ParentTypeFilter.SeriesAndPlaylists).collect { parents ->
            withContext(Dispatchers.Main) {
                val current = viewModel.stateLiveData.value
                // While no state exists the value stays null, so these parent updates are dropped.
                viewModel.stateLiveData.value = current?.let {
                    // Programs carry over; of the parents, only Series instances are kept.
                    DownloadVM.DownloadState(it.programs, parents.filterIsInstance<Series>())
                }
            }
        }
    }
}
