package app.usecase

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SaveLastPlayingAudioUseCase {
    suspend fun saveLastPlayingAudio(audio: AudioContent): Flow<LoadState>

    // The playback saver calls the use case directly.
    suspend operator fun invoke(audio: AudioContent) = saveLastPlayingAudio(audio)
}
