package app.usecase

import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * The resume state of a series: the playback saver writes it, the podcast screens read it back.
 */
interface SaveSeriesStateUseCase {
    suspend operator fun invoke(audioContainerState: AudioContainerState): Flow<LoadState>

    suspend fun saveSeriesState(resumeId: String): AudioContainerState?

    // Readers call the use case directly with the series id.
    suspend operator fun invoke(seriesId: String) = saveSeriesState(seriesId)
}
