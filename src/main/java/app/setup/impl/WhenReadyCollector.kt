package app.setup.impl

import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope

/**
 * The owner action runs only when isReady is true; otherwise nothing happens.
 */
suspend fun whenReadyCollector(
    isReady: Boolean,
    owner: suspend () -> Unit
) {
    if (isReady) {
        owner()
        // Cancels the current scope once the setup action has run.
        coroutineScope {
            cancel()
        }
    }
}
