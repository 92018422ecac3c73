/*
 * Callers invoke it like a function with an AudioContainerState and get a LoadState flow back.
 */
package app.usecase

import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SaveProgramStateUseCase {
    suspend operator fun invoke(audioContainerState: AudioContainerState): Flow<LoadState>
}
