package episodes

import androidx.paging.PagingSource
import app.content.OneItemWithPlaybackState
import app.paging.PagingFlow
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM
import search.EpisodesFlowLambda

/**
 * The paging source factory of the see-all search's episodes: each refresh gets a new source
 * whose pages come from [EpisodesFlowLambda]. [kind] is the index the call site kept from the
 * shrinker's merged lambda class (auth.SwitchSupplier's last branch is this same body); there is
 * one form here, so it picks nothing.
 */
class EpisodeSourceFactory(
    private val vm: SeeAllSearchVM,
    @Suppress("unused") private val kind: Int
) : () -> PagingSource<Int, OneItemWithPlaybackState> {

    override fun invoke(): PagingSource<Int, OneItemWithPlaybackState> {
        vm.refreshVisible.value = true
        return PagingFlow(EpisodesFlowLambda(vm)::invoke)
    }
}
