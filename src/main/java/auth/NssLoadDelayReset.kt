package auth

import kotlinx.coroutines.delay

class NssLoadDelayReset(
    private val authImpl: AuthImpl,
) {

    /**
     * Waits 3 seconds and then resets `initialized`, so that the NSS screen can be
     * shown again.
     *
     * Launched in `CoroutineScope(Dispatchers.Default)`, independently of the producer scope.
     */
    suspend fun run() {
        // After 3000 ms the flag is cleared even if the screen is still showing. If the screen was
        // already dismissed, the flag is already false.
        delay(3000); authImpl.initialized = false
    }

}
