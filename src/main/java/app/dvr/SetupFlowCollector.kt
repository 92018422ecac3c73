/*
 * Cold flow: only when collected does it read the source, storing each value in the manager before
 * emitting Unit.
 */
package app.dvr

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.content.PlayingAudio

class SetupFlowCollector(
    private val source: Flow<PlayingAudio?>,
    private val helper: OnAirRadioManager,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            MappingCollector(collector, helper),
        )
    }
}
