package app.resume3

import app.navigation.AudioType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveLastPlayingAudioUseCase
import audio.state.LastPlayingResume
import functions.ResultSuccess
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import model.LoadState

internal class SaveLastPlayingAudioUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : SaveLastPlayingAudioUseCase {

    /**
     * The type is mapped before the auth lookup, so virtual radio returns Idle without touching
     * either repository.
     */
    override suspend fun saveLastPlayingAudio(audio: AudioContent) = with(
        when (audio.type) {
            // Virtual radio maps to null and is never saved. Any type not listed falls back to
            // plain audio.
            AudioContent.Type.VIRTUAL_RADIO -> null
            AudioContent.Type.WEBRADIO -> AudioType.WEB_RADIO
            AudioContent.Type.ON_AIR -> AudioType.ON_AIR
            else -> AudioType.AUDIO
        }
    ) {
        // Audio without a resumable type is not saved
        val audioType = this ?: return@with ResultSuccess(LoadState.Idle)
        // A null setup user turns the save into a forced one.
        userAuthRepository.checkSetupState().let { userAuth ->
            resumeRepository.saveLastPlayingAudio(
                force = userAuth == null,
                userAuth = userAuth,
                lastPlayingAudio = LastPlayingResume(
                    isListened = audio.listened,
                    parentId = audio.brand.id,
                    resumeId = audio.id.toString(),
                    type = audioType.value,
                )
            )
        }
    }
}
