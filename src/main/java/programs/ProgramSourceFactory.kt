package programs

import androidx.paging.PagingSource
import app.content.OneItemWithPlaybackState
import app.navigation.MediaType
import app.paging.PagingFlow
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM

/**
 * The paging source factory of the see-all search's programs: each refresh gets a new source
 * reading the keyword's programs page by page. [kind] is the index the call site kept from the
 * shrinker's merged lambda class; there is one form here, so it picks nothing.
 */
class ProgramSourceFactory(
    private val vm: SeeAllSearchVM,
    @Suppress("unused") private val kind: Int
) : () -> PagingSource<Int, OneItemWithPlaybackState> {

    override fun invoke(): PagingSource<Int, OneItemWithPlaybackState> =
        PagingFlow { page -> vm.searchPage(MediaType.Program, page) }
}
