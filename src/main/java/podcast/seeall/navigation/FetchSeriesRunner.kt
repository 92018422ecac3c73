/*
 * Pushes every PagingData of series from the flow into the paging controller, dropping an
 * unfinished submit once newer data is emitted.
 */
package podcast.seeall.navigation

import androidx.paging.PagingData
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FetchSeriesRunner(
    private val scope: Flow<PagingData<Series>>,
    private val controller: PagingDataEpoxyController<Series>,
) {
    suspend fun run() {
        scope.collectLatest { data ->
            controller.submitData(data)
        }
    }
}
