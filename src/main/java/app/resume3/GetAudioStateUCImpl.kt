/*
 * Reads the stored playback state of one audio for the current user, with a null setup state
 * meaning a guest, and copies its seconds into an audio item's listened field.
 */
package app.resume3

import app.audio.usecase.GetAudioStateUC
import app.content.PlayableItem
import app.resume.ResumeRepository
import app.setup.port.SetupGateway
import audio.state.AudioState
import it.android.gedi.onepodcast.domain.model.content.Audio

class GetAudioStateUCImpl(
    private val resumeRepository: ResumeRepository,
    private val userAuthRepository: SetupGateway,
) : GetAudioStateUC {

    override suspend fun invoke(audioId: String): AudioState? {
        val userAuth = userAuthRepository.checkSetupState()
        val isGuest = userAuth == null
        return resumeRepository.getAudioState(isGuest, userAuth, audioId)
    }

    override suspend fun invoke(item: PlayableItem): PlayableItem {
        if (item !is Audio) {
            return item
        }
        val audioState = invoke(item.id.toString())
        // With no stored state, the item keeps its own listened value.
        val listened = audioState?.seconds ?: item.listened
        return item.copy(
            listened = listened
        )
    }
}
