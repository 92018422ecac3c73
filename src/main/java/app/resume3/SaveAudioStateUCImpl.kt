/*
 * Saves one audio's playback position, in seconds, through the resume repository, with the setup
 * user when there is one.
 */
package app.resume3

import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveAudioStateUseCase
import audio.state.AudioState

internal class SaveAudioStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveAudioStateUseCase {

    /**
     * Inside with, this is the setup user; when it is null, force is true and userAuth is null.
     */
    override suspend fun saveAudioState(audioState: AudioState) = with(userAuthRepository.checkSetupState()) {
        resumeRepository.saveAudioState(
            force = this == null,
            userAuth = this,
            resumeId = audioState.id.toString(),
            seconds = audioState.seconds
        )
    }
}
