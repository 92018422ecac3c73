package app.usecase

import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * Clears the listening history. all = true clears the device's own store whoever is signed in.
 */
interface DeleteAllListenedAudiosHistoryUseCase {
    suspend operator fun invoke(all: Boolean): Flow<LoadState>
}
