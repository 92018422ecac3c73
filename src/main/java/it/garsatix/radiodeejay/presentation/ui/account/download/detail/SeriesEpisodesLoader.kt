/*
 * Observes downloaded audios whose parent is the series or playlist named by the view model's
 * args, and writes each emitted list into the view model's state as its episodes. Collection
 * passes through DownloadedAudiosFlowMapper into a private collector. load stays suspended while
 * the flow is being collected.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import app.download3.DownloadedAudiosFlowMapper
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.navigation.ParentTypeFilter

class SeriesEpisodesLoader(
    private val viewModel: SeriesDetailSeeAllEpisodesVM,
) {

    suspend fun load() {
        viewModel.getDownloadedContentUC
            .audioRepository
            .observeAudiosByParent(
                parentId = viewModel.args.seriesId,
                parentType = ParentTypeFilter.SeriesAndPlaylists
            )
            .collect(DownloadedAudiosFlowMapper(SeriesEpisodesFlowCollector(viewModel)))
    }

    private class SeriesEpisodesFlowCollector(
        private val vm: SeriesDetailSeeAllEpisodesVM,
    ) : FlowCollector<List<Audio>> {
        override suspend fun emit(value: List<Audio>) {
            withContext(Dispatchers.Main) {
                // State is replaced only when it already holds a value. If state.value is null,
                // let yields null and the state stays null, so the emitted episodes are not
                // stored. playingAudioId is copied from the old state so the playing marker
                // survives a new episode list.
                vm.state.value = vm.state.value?.let { state ->
                    SeriesDetailSeeAllEpisodesVM.SeriesState(
                        episodes = value,
                        playingAudioId = state.playingAudioId,
                    )
                }
            }
        }
    }
}
