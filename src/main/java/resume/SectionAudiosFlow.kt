/*
 * Turns each upstream list of last-played entries into LastAudioResume values for one section.
 * MUSIC_MIX entries are copied with seconds fixed at -1. Other sections read saved positions from
 * audioProgressDao, and each row gets the timeStamp of its matching entry.
 */
package resume

import app.navigation.SectionType
import audio.state.LastAudioResume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import playback.progress.LastBySection

class SectionAudiosFlow(
    private val upstream: Flow<List<LastBySection>>,
    private val section: SectionType,
    private val roomSource: ResumeListeningRoomSource
) : Flow<List<LastAudioResume>> {

    override suspend fun collect(
        collector: FlowCollector<List<LastAudioResume>>
    ) {
        upstream.collect { list ->

            collector.emit(

                if (section == SectionType.MUSIC_MIX) {
                    // No stored progress is read here, so the output keeps the upstream size and
                    // order.
                    list.map {
                        LastAudioResume(
                            id = it.id,
                            seconds = -1L,
                            timeStamp = it.timeStamp
                        )
                    }
                } else {

                    // Indexing by id lets each database row find its timeStamp; with duplicate
                    // ids, the last entry wins.
                    val timeMap =
                        list.associateBy { it.id }

                    // Output size and order follow the rows the DAO returns, not the upstream
                    // list; getValue throws if a row's audioId is not among the requested ids.
                    roomSource.audioProgressDao
                        .getAllAudioStates(list.map { it.id })
                        .map { entity ->

                            LastAudioResume(
                                id = entity.audioId,
                                seconds = entity.seconds,
                                timeStamp =
                                    timeMap.getValue(entity.audioId).timeStamp
                            )
                        }
                }
            )
        }
    }
}
