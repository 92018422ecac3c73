/*
 * Pipes a paging-data flow into the episodes controller, routing each emission through the nested
 * submit class, which calls submitData with the PagingData as its receiver.
 */
package seeall.fetch

import androidx.paging.PagingData
import app.content.OneItemWithPlaybackState
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class FetchEpisodesLambda(
    private val flow: Flow<PagingData<OneItemWithPlaybackState>>,
    private val controller: SeeAllProgramEpisodesController
) {

    internal suspend operator fun CoroutineScope.invoke() {
        // collectLatest cancels a submit that is still suspended when a newer PagingData arrives,
        // so the controller ends up with the most recent one.
        flow.collectLatest { data ->
            with(FetchEpisodesSubmitLambda(controller)) { data.invoke() }
        }
    }

    class FetchEpisodesSubmitLambda(
        private val controller: SeeAllProgramEpisodesController
    ) {

        internal suspend operator fun PagingData<OneItemWithPlaybackState>.invoke() {
            val target = controller
            val data = this
            target.submitData(data)
        }

    }

}
