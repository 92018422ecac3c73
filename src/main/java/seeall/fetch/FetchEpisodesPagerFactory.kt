/*
 * Each call builds a new PagingFlow backed by a new FetchEpisodesFlowLambda for the view model,
 * whose invoke(page) serves as the page loader.
 */
package seeall.fetch

import app.content.OneItemWithPlaybackState
import app.paging.PagingFlow
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM

class FetchEpisodesPagerFactory(
    private val vm: SeeAllProgramEpisodesVM
) : () -> PagingFlow<OneItemWithPlaybackState> {

    override fun invoke() : PagingFlow<OneItemWithPlaybackState> {
        return PagingFlow(FetchEpisodesFlowLambda(vm)::invoke)
    }

}
