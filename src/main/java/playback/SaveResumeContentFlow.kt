/*
 * Saves resume data for audio content: non-radio types store an AudioState and then run the
 * per-type saves through SaveResumeContentCollector, web radio only saves its last audio for the
 * type, and on-air radio saves nothing.
 */
package playback

import app.navigation.ContentType
import audio.state.AudioState
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import playback.PlaybackStateSaver.Companion.saveLastAudioForType

class SaveResumeContentFlow (
    private val audio: AudioContent,
    private val manager: PlaybackStateSaver,
    private val contentId: String,
    private val resetPosition: Boolean,
    private val position: Long
) {
    suspend operator fun invoke() {

        // Radio content skips saving the audio state
        if (audio.type != ContentType.ON_AIR_RADIO && audio.type != ContentType.WEB_RADIO) {
            // contentId must parse as a Long, or toLong throws; a reset stores -1 in place of
            // position, so 42000 becomes -1.
            manager.saveAudioStateUseCase(
                AudioState(
                    contentId.toLong(),
                    if (resetPosition) -1L else position
                )
            ).collect(SaveResumeContentCollector(resetPosition, manager, contentId,  audio))
        }

        if (audio.type == ContentType.WEB_RADIO)
            saveLastAudioForType(resetPosition, manager, contentId, audio)
    }

}
