package app.resume3

import app.navigation.AudioType
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import app.usecase.SaveLastPlayingAudioUseCase
import audio.state.LastPlayingResume
import app.navigation.ContentType
import kotlinx.coroutines.flow.flowOf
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
            // ContentType has no virtual radio; the ad is the item that is never resumed.
            ContentType.ADVERTISING -> null
            ContentType.WEB_RADIO -> AudioType.WEB_RADIO
            ContentType.ON_AIR_RADIO -> AudioType.ON_AIR
            else -> AudioType.AUDIO
        }
    ) {
        // Audio without a resumable type is not saved
        val audioType = this ?: return@with flowOf(LoadState.Idle)
        // A null setup user turns the save into a forced one.
        userAuthRepository.checkSetupState().let { userAuth ->
            resumeRepository.saveLastPlayingAudio(
                force = userAuth == null,
                userAuth = userAuth,
                lastPlayingAudio = LastPlayingResume(
                    seconds = audio.listened,
                    brand = audio.brand.id,
                    id = audio.id.toString(),
                    type = audioType.value,
                )
            )
        }
    }
}
