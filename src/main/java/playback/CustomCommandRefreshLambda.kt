/*
 * Custom refresh command: inside a coroutine scope it simply delegates to the callback's playback
 * refresh.
 */
package playback

import session.OneMediaSessionCallback

import kotlinx.coroutines.CoroutineScope

internal class CustomCommandRefreshLambda(
    private val callback: OneMediaSessionCallback
) {

    internal suspend operator fun CoroutineScope.invoke() {
        callback.playback.refresh()
    }

}
