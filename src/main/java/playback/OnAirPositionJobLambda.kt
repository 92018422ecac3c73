/*
 * Subscribes to the player's position stream and, for each emitted position, updates the on-air
 * position when the connection's current audio is an on-air radio item that has a start time. The
 * job lambda only starts the collection, while the nested collector does the per-item work and
 * reads the current audio afresh on each emission.
 */
package playback

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * OnAirPositionJobLambda - Aggiorna la posizione on-air da playerStateFlow.
 */
internal class OnAirPositionJobLambda(
    private val connection: MediaPlayerServiceConnection
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        connection.playerStateFlow.a.collect(OnAirPositionCollector(connection))
    }

    internal class OnAirPositionCollector(
        private val connection: MediaPlayerServiceConnection
    ) : FlowCollector<PlayerPositionState> {

        override suspend fun emit(value: PlayerPositionState) {
            val onAir = connection.currentAudio as? OnAirRadio

            if (onAir != null) {
                onAir.start?.let { startTime ->
                    val position: Xh.a_2? = value.positionMs.toInt().takeIf { it != 0 }
                        ?.let { startTime.z(startTime.b.u().a(it, startTime.a)) }

                    // A zero position produces no derived value, so the updater then receives the
                    // start time itself. Any non-zero position is first converted to Int.
                    connection.onAirPositionUpdater.update(position ?: startTime, value.isLive)
                }
            }
        }
    }
}
