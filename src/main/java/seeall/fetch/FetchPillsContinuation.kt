package seeall.fetch

import functions.CoroutineScopeWrapper
import functions.Flows
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsController

class FetchPillsContinuation(
    private val scope: CoroutineScopeWrapper,
    private val controller: SeeAllProgramPillsController
) {
    /**
     * Suspends while Flows.collect runs in scope, handing each emission straight to the
     * controller.
     */
    suspend fun invoke() {
        // Hands every emitted page to the controller.
        Flows.collect(scope) { pagingData ->
            controller.submitData(pagingData)
        }
    }
}
