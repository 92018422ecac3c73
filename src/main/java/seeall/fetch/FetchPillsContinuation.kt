/*
 * Feeds a flow of paged playback-state items into the pills controller, suspending the caller for
 * as long as the collection runs.
 */
package seeall.fetch

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.content.OneItemWithPlaybackState
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsController

class FetchPillsContinuation(
    private val scope: Flow<PagingData<OneItemWithPlaybackState>>,
    private val controller: SeeAllProgramPillsController
) {
    /**
     * Returns only when the flow completes or the caller is cancelled; a newer page cancels an
     * unfinished submission.
     */
    suspend fun invoke() {
        // Hands every emitted page to the controller.
        scope.collectLatest { pagingData ->
            controller.submitData(pagingData)
        }
    }
}
