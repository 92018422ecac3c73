/*
 * Feeds a flow of paged programs into an Epoxy paging controller, suspending the caller for as
 * long as the collection runs.
 */
package seeall.fetch

import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import it.android.gedi.onepodcast.domain.model.content.Program

class FetchProgramsContinuation(
    private val scope: Flow<PagingData<Program>>,
    private val controller: PagingDataEpoxyController<Program>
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
