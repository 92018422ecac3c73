package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveProgramStateUseCase
import audio.state.AudioContainerState

internal class SaveProgramStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) : SaveProgramStateUseCase {

    override suspend fun invoke(audioContainerState: AudioContainerState) {
        // A null setup state counts as a new user, and the possibly null auth is still passed to
        // the repository.
        val auth = userAuthRepository.checkSetupState()
        val isNew = auth == null
        // Saves the last position under PROGRAM.
        resumeRepository.saveState(isNew, auth, audioContainerState.id, audioContainerState.last, ParentType.PROGRAM)
    }

}
