/*
 * Saves an audio container's id and last value as program state in the repository, passing the
 * setup state along with a flag derived from it.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveProgramStateUseCase
import audio.state.AudioContainerState
import kotlinx.coroutines.flow.Flow
import model.LoadState

internal class SaveProgramStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) : SaveProgramStateUseCase {

    override suspend fun invoke(audioContainerState: AudioContainerState): Flow<LoadState> {
        val auth = userAuthRepository.checkSetupState()
        val isNew = auth == null
        // ParentType is fixed to PROGRAM for every call, and isNew is true only when the setup
        // state is null.
        return resumeRepository.saveState(isNew, auth, audioContainerState.id, audioContainerState.last, ParentType.PROGRAM)
    }

}
