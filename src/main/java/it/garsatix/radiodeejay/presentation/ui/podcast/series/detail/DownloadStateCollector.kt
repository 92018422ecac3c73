/*
 * Writes each download status into the episode detail view model and logs it. Completed, removed
 * and downloading states are also copied onto the UI state's current episode.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import app.navigation.DownloadStatus

class DownloadStateCollector(private val vm: EpisodeDetailVM) {
    /**
     * Must be assigned before invokeSuspend runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var item: DownloadStatus
    fun invokeSuspend() {
        val it = item
        vm.downloadStatus.value = it
        val logger = timber.log.Timber.Forest
        logger.tag("EpisodeDetailVM")
        logger.d(it.toString())
        if (it is DownloadStatus.Active.Completed || it is DownloadStatus.Active.Removed || it is DownloadStatus.Active.Downloading) {
            val state = vm.uiState.value as EpisodeDetailVM.EpisodeDetailActions?
            if (state != null) {
                // If the state holds no episode, this stays null and the episode is written back
                // as null.
                val copy1 = state.episode?.copy(downloadState = it)
                vm.uiState.value = state.copy(episode = copy1)
            }
        }
    }
}
