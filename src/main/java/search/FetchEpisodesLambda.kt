/*
 * Collects a shared flow of paging data and hands each emission to the controller's submitData
 * through the nested SubmitEpisodesLambda. collectLatest cancels a submitData still suspended when
 * newer PagingData arrives, and because a SharedFlow never completes, invoke suspends until its
 * coroutine is cancelled.
 */
package search

import androidx.paging.PagingData
import app.content.OneItemWithPlaybackState

import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchController

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

class FetchEpisodesLambda(
        private val flow: SharedFlow<PagingData<OneItemWithPlaybackState>>,
        private val controller: SeeAllSearchController) {

    class SubmitEpisodesLambda(
            private val controller: SeeAllSearchController) {

        suspend operator fun invoke(data: PagingData<OneItemWithPlaybackState>) {
            controller.submitData(data)
        }
    }

    suspend operator fun invoke() {
        // A new SubmitEpisodesLambda per call; its invoke is the callback forwarding its PagingData to
        // submitData.
        flow.collectLatest(SubmitEpisodesLambda(controller)::invoke)
    }
}
