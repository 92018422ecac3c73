/*
 * Hands the given list of Media3 media items, the web radios, to the session service for loading
 * without changing it.
 */
package playback

import session.OneMediaSessionCallback

import kotlinx.coroutines.CoroutineScope

internal class PlayWebRadiosLambda(
    private val radios: List<androidx.media3.common.MediaItem>,
    private val callback: OneMediaSessionCallback
) {

    internal suspend operator fun CoroutineScope.invoke() {
        callback.oneMediaSessionService.loadMediaItems(radios)
    }

}
