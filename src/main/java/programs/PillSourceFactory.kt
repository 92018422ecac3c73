package programs

import androidx.paging.PagingSource
import app.content.OneItemWithPlaybackState
import app.paging.PagingFlow
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM
import search.PillsFlowLambda

/**
 * The paging source factory of the see-all search's pills: each refresh gets a new source whose
 * pages come from [PillsFlowLambda]. [kind] is the index the call site kept from the shrinker's
 * merged lambda class; there is one form here, so it picks nothing.
 */
class PillSourceFactory(
    private val vm: SeeAllSearchVM,
    @Suppress("unused") private val kind: Int
) : () -> PagingSource<Int, OneItemWithPlaybackState> {

    override fun invoke(): PagingSource<Int, OneItemWithPlaybackState> =
        PagingFlow(PillsFlowLambda(vm)::invoke)
}
