/*
 * Suspending call returning the last playing audio from the saver's use case.
 */
package playback

class LastPlayingAudioSuspend (private val manager: PlaybackStateSaver) {
    suspend operator fun invoke() = manager.getLastPlayingAudioUseCase.getLastPlayingAudio()
}
