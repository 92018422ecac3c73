package app.usecase

import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SaveLastPlaylistUseCase {
    suspend fun saveLastPlaylist(resumeId: String): Flow<LoadState>

    // The playlist collector calls the use case directly.
    suspend operator fun invoke(resumeId: String) = saveLastPlaylist(resumeId)
}
