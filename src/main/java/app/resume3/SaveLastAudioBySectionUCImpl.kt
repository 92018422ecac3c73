/*
 * Saves which audio was last played in a section, using the section's id and type, through the
 * resume repository.
 */
package app.resume3

import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveLastAudioBySectionUseCase
import audio.state.LastAudioBySectionInfo

internal class SaveLastAudioBySectionUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveLastAudioBySectionUseCase {

    /**
     * The setup user, or null, is the receiver here: force is true exactly when it is null, and
     * the same value is passed as userAuth.
     */
    override suspend fun saveLastAudioBySection(sectionState: LastAudioBySectionInfo) = with(userAuthRepository.checkSetupState()) {
        resumeRepository.saveLastAudioBySection(
            force = this == null,
            userAuth = this,
            sectionResumeId = sectionState.id,
            sectionResumeType = sectionState.type
        )
    }
}
