/*
 * Fetches one page of search results for the view model's keyword and sort through
 * searchByKeywordUC, wraps each item as OneItemWithPlaybackState and stores the returned position,
 * or 0 when the result is null.
 */
package search

import app.content.OneItemWithPlaybackState

import it.android.gedi.onepodcast.domain.enumm.SortType
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM

class EpisodesFlowLambda(
        private val vm: SeeAllSearchVM) {

    suspend operator fun invoke(page: Int): List<OneItemWithPlaybackState>?{
        val args = vm.args
        val id = args.keyword
        val type = SortType.valueOf(args.sort)
        val fetchData =
                vm.searchByKeywordUC.invoke(
                        id!!,
                        null,
                        15,
                        page,
                        type)
        vm.position = fetchData?.first ?: 0
        val mapOne = fetchData?.second?.map { OneItemWithPlaybackState(it) }
        vm.refreshVisible.value = false
        // Only an empty or null first page sets loadingVisible, while refreshVisible is cleared
        // either way.
        if (page == 1 && (mapOne == null || mapOne.isEmpty())) vm.loadingVisible.value = true
        return mapOne
    }
}
