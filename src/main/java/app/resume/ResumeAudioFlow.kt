/*
 * Wraps a flow of resume lists so each emitted list reaches the collector sorted by
 * MultiComparator(0), newest timestamp first. sortedWith returns a new list, so the upstream list
 * itself is never reordered.
 */
package app.resume

import audio.state.LastAudioResume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResumeAudioFlow(val delegate: Flow<List<LastAudioResume>>) :
    Flow<List<LastAudioResume>> {

    override suspend fun collect(collector: FlowCollector<List<LastAudioResume>>) {
        delegate.collect(MapCollector(collector))
    }

    class MapCollector<T>(val collector: FlowCollector<List<LastAudioResume>>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit((value as List<LastAudioResume>).sortedWith(MultiComparator(0)))
        }
    }
}
