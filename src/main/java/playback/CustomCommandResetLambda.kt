/*
 * Reset command: calls player.g(), clears playback, then calls player.e() only when player.u()
 * returns false.
 */
package playback

import session.OneMediaSessionCallback

import kotlinx.coroutines.CoroutineScope

internal class CustomCommandResetLambda(
    private val callback: OneMediaSessionCallback
) {

    internal suspend operator fun CoroutineScope.invoke() = with(callback) {
        player.g()
        playback.clear()
        if (!player.u()) player.e()
    }

}
