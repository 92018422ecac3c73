/*
 * Feeds each PagingData from the episode flow into the controller; collectLatest cancels a submit
 * still in progress when newer data arrives.
 */
package podcast.seeall.navigation

import androidx.paging.PagingData
import app.content.OneItemWithPlaybackState
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FetchEpisodesRunner(
    private val scope: Flow<PagingData<OneItemWithPlaybackState>>,
    private val controller: SeeAllEpisodesController,
) {
    suspend fun run() {
        scope.collectLatest { data ->
            controller.submitData(data)
        }
    }
}
