/*
 * Stores the current audio's brand, type, id and playback seconds as a LastPlaying record through
 * lastPlayingDao, between a Loading and a Ready emission.
 */
package resume

import audio.state.LastPlayingResume
import kotlinx.coroutines.flow.FlowCollector
import model.LoadState
import playback.progress.LastPlaying

class SaveLastPlayingAudio(
    private val source: ResumeListeningRoomSource,
    private val audio: LastPlayingResume,
) {

    suspend operator fun invoke(scope: FlowCollector<LoadState>) {
        scope.emit(LoadState.Loading)
        val dto = LastPlaying(
            userId = "ANONYMOUS",
            brand = audio.brand,
            type = audio.type,
            id = audio.id,
            seconds = audio.seconds
        )

        source.lastPlayingDao.save(dto)
        scope.emit(LoadState.Ready)
    }
}
