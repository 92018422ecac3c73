/*
 * Saves the content as the last playing audio by collecting the saver's use-case flow and
 * discarding its emissions.
 */
package playback

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.flow.collect

class SaveResumeContentSuspend (
    private val manager: PlaybackStateSaver,
    private val content: AudioContent
) {
    suspend operator fun invoke() {
        manager.saveLastPlayingAudioUseCase(content).collect()
    }
}
