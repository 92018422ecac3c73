/*
 * Returns the saved state of one playlist from the resume repository, keyed by the playlist id and
 * the PLAYLIST parent type, with the first flag true when the setup state is null.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.resume.usecase.GetSinglePlaylistStateUC
import app.setup.port.SetupGateway
import audio.state.AudioContainerState

class SinglePlaylistStateUseCase(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : GetSinglePlaylistStateUC {

    override suspend fun getSinglePlaylistState(playlistId: String): AudioContainerState? {
        val userAuth = userAuthRepository.checkSetupState()
        return resumeRepository.getSingleState(userAuth == null, userAuth, playlistId, ParentType.PLAYLIST)
    }
}
