/*
 * Removes one audio from one section through the repository, passing the current setup state and a
 * flag derived from it.
 */
package app.resume3

import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.DeleteAudioFromSectionUseCase
import kotlinx.coroutines.flow.Flow
import model.LoadState

internal class DeleteAudioFromSectionUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway
) : DeleteAudioFromSectionUseCase {

    override suspend fun invoke(sectionId: String, audioId: String): Flow<LoadState> {
        val auth = userAuthRepository.checkSetupState()
        // The first argument is true only when checkSetupState returned null.
        return resumeRepository.deleteAudioFromSection(auth == null, auth, sectionId, audioId)
    }

}
