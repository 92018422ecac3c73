package search

import c2.E0_2

import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchController

import functions.b0_2
import functions.f

class FetchEpisodesLambda(
        private val flow: b0_2,
        private val controller: SeeAllSearchController) {

    class SubmitEpisodesLambda(
            private val controller: SeeAllSearchController) {

        suspend operator fun invoke(data: E0_2) {
            controller.submitData(data)
        }
    }

    suspend operator fun invoke() {
        // A new SubmitEpisodesLambda per call; its invoke is the callback forwarding its E0_2 to
        // submitData.
        flow.f(SubmitEpisodesLambda(controller)::invoke)
    }
}
