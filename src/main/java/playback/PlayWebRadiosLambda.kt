package playback

import kotlinx.coroutines.CoroutineScope

internal class PlayWebRadiosLambda(
    private val radios: List<K0.w_2>,
    private val callback: OneMediaSessionCallback
) {

    /**
     * Passes the radios list to loadMediaItems unchanged, keeping its order.
     */
    internal suspend operator fun CoroutineScope.invoke() {
        callback.service.loadMediaItems(radios)
    }

}
