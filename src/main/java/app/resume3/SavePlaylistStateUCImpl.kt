/*
 * Saves a playlist's resume state, made of its own id and the id of its last item, through the
 * repository's saveState.
 */
package app.resume3

import app.navigation.ParentType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SavePlaylistStateUseCase
import audio.state.AudioContainerState

internal class SavePlaylistStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SavePlaylistStateUseCase {
    override suspend fun savePlaylistState(playlistState: AudioContainerState) = with(userAuthRepository.checkSetupState()) {
        // The type is passed positionally after named arguments, so it must stay in saveState's
        // fifth parameter place; force is true when there is no setup user.
        resumeRepository.saveState(
            force = this == null,
            userAuth = this,
            resumeId = playlistState.id,
            lastResumeId = playlistState.last,
            ParentType.PLAYLIST
        )
    }
}
