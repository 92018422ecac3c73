/*
 * Returns the saved state of one program from the resume repository, keyed by the program id and
 * the PROGRAM parent type, with the first flag true when the setup state is null.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.resume.usecase.GetSingleProgramStateUseCase
import app.setup.port.SetupGateway
import audio.state.AudioContainerState

class SingleProgramStateUseCase(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : GetSingleProgramStateUseCase {
    override suspend fun getSingleProgramState(programId: String): AudioContainerState? {
        val userAuth = userAuthRepository.checkSetupState()
        return resumeRepository.getSingleState(userAuth == null, userAuth, programId, ParentType.PROGRAM)
    }
}
