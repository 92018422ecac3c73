package seeall.fetch

import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import functions.CoroutineScopeWrapper
import functions.Flows
import it.android.gedi.onepodcast.domain.model.content.Program

class FetchProgramsContinuation(
    private val scope: CoroutineScopeWrapper,
    private val controller: PagingDataEpoxyController<Program>
) {
    /**
     * Suspends while Flows.collect runs in scope; the controller is the generic one typed to
     * Program.
     */
    suspend fun invoke() {
        // Hands every emitted page to the controller.
        Flows.collect(scope) { pagingData ->
            controller.submitData(pagingData)
        }
    }
}
