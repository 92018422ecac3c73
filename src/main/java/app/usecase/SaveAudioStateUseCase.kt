package app.usecase

import audio.state.AudioState
import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SaveAudioStateUseCase {
    suspend fun saveAudioState(audioState: AudioState): Flow<LoadState>

    // The playback saver calls the use case directly.
    suspend operator fun invoke(audioState: AudioState) = saveAudioState(audioState)
}
