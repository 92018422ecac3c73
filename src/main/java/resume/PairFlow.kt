/*
 * Turns each upstream list of LastBySection entries into a list of id-to-timeStamp pairs.
 */
package resume

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import playback.progress.LastBySection

class PairFlow(
    private val upstream: Flow<List<LastBySection>>
) : Flow<List<Pair<String, Long>>> {

    override suspend fun collect(
        collector: FlowCollector<List<Pair<String, Long>>>
    ) {
        // Each collect call collects upstream afresh and emits one list per upstream list, in the
        // same order.
        upstream.collect { list ->
            collector.emit(
                list.map { it.id to it.timeStamp }
            )
        }
    }
}
