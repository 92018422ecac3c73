/*
 * Records a playlist as the last opened parent through saveLastParentState with the PLAYLIST type.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveLastPlaylistUseCase

internal class SaveLastPlaylistUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveLastPlaylistUseCase {

    /**
     * force is true only when checkSetupState returns null, and that same null or user is sent as
     * userAuth.
     */
    override suspend fun saveLastPlaylist(resumeId: String) = with(userAuthRepository.checkSetupState()) {
        resumeRepository.saveLastParentState(
            force = this == null,
            userAuth = this,
            resumeId = resumeId,
            type = ParentType.PLAYLIST,
        )
    }
}
