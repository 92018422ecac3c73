package search

import c2.E0_2

import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchController

import functions.b0_2
import functions.f

class FetchPillsLambda(
        private val flow: b0_2,
        private val controller: SeeAllSearchController) {

    class SubmitPillsLambda(
            private val controller: SeeAllSearchController) {

        suspend operator fun invoke(data: E0_2) {
            controller.submitData(data)
        }
    }

    suspend operator fun invoke() {
        // A new SubmitPillsLambda per call; its invoke is the callback forwarding E0_2 to
        // submitData.
        flow.f(SubmitPillsLambda(controller)::invoke)
    }
}
