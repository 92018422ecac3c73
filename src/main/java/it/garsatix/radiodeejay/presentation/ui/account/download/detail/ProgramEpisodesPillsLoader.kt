/*
 * Streams the downloaded audios whose parent is the program given by the view model's navigation
 * arguments, and passes each emitted list, with the view model, to PillsInitCoroutine on the main
 * dispatcher. The inner collector is wrapped in DownloadedAudiosFlowMapper before collection. load
 * stays suspended for as long as the observed flow is being collected, so the caller's coroutine
 * scope bounds its lifetime.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import app.download3.DownloadedAudiosFlowMapper
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.navigation.ParentTypeFilter

class ProgramEpisodesPillsLoader(
    private val viewModel: ProgramDetailSeeAllEpisodesPillsVM,
) {

    suspend fun load() {
        viewModel.getDownloadedContentUC
            .audioRepository
            .observeAudiosByParent(
                parentId = viewModel.navArgs.programId,
                parentType = ParentTypeFilter.Programs
            )
            .collect(DownloadedAudiosFlowMapper(ProgramEpisodesFlowCollector(viewModel)))
    }

    private class ProgramEpisodesFlowCollector(
        private val vm: ProgramDetailSeeAllEpisodesPillsVM,
    ) : FlowCollector<List<Audio>> {
        override suspend fun emit(value: List<Audio>) {
            // Each list is handed over on the main dispatcher, whatever dispatcher the flow emits
            // on. emit returns only after this block finishes, so the next emission waits for it.
            withContext(Dispatchers.Main) {
                PillsInitCoroutine(vm, value)
            }
        }
    }
}
