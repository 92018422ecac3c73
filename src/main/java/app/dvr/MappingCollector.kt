/*
 * Stores each playing audio, null included, as the manager's selected radio before emitting Unit,
 * so downstream sees the update.
 */
package app.dvr

import kotlinx.coroutines.flow.FlowCollector
import app.content.PlayingAudio

class MappingCollector(
    private val collector: FlowCollector<Unit>,
    private val helper: OnAirRadioManager,
) : FlowCollector<PlayingAudio?> {

    override suspend fun emit(value: PlayingAudio?) {
        helper.selectedRadio.value = value
        collector.emit(Unit)
    }
}
