/*
 * Finds the media source matching player.S() and asks playback to update the audio type only if
 * its media item yields a non-null AUDIO_TYPE string.
 */
package playback

import session.OneMediaSessionCallback

import kotlinx.coroutines.CoroutineScope

internal class CustomCommandAudioTypeLambda(
    private val callback: OneMediaSessionCallback
) {

    internal suspend operator fun CoroutineScope.invoke() = with(callback) {
        val mediaSource = service.getMediaSource().find(player.S())
        mediaSource?.mediaItem?.d?.I?.getString("onepodcast.media.metadata.AUDIO_TYPE")?.let {
            callback.playback.updateAudioType()
        }
    }


}
