/*
 * Looks up SERIES progress for each pair from PairFlow and emits only the containers that have a
 * stored record. Ids are parsed with toLong, so a non-numeric id throws NumberFormatException.
 */
package resume

import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesStateFlow(
    private val pairFlow: PairFlow,
    private val roomSource: ResumeListeningRoomSource
) : Flow<List<AudioContainerState>> {

    override suspend fun collect(
        collector: FlowCollector<List<AudioContainerState>>
    ) {
        pairFlow.collect { pairs ->

            val containers =
                pairs.mapNotNull { pair ->

                    val cp =
                        roomSource.containerProgressDao
                            .get(
                                "SERIES",
                                pair.first.toLong()
                            )
                            ?: return@mapNotNull null

                    AudioContainerState(
                        id = pair.first.toLong(),
                        last = cp.lastAudioId
                    )
                }

            // An empty list is still emitted when no pair has progress.
            collector.emit(containers)
        }
    }
}
