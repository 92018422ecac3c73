/*
 * Runs the callback's custom command handling when invoked in a coroutine, ignoring the given
 * scope.
 */
package playback

import session.OneMediaSessionCallback

import kotlinx.coroutines.CoroutineScope

class CustomCommandCoroutine(
    private val callback: OneMediaSessionCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        callback.playback.handleCustomCommand()
    }
}
