package app.usecase

import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SavePlaylistStateUseCase {
    suspend fun savePlaylistState(playlistState: AudioContainerState): Flow<LoadState>

    // The playback saver calls the use case directly.
    suspend operator fun invoke(playlistState: AudioContainerState) = savePlaylistState(playlistState)
}
