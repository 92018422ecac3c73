/*
 * Watches the playback state, and on any state that is neither null nor idle, waits one second,
 * sets the loading flag and cancels the given scope.
 */
package app.main.coroutines

import it.garsatix.radiodeejay.presentation.ui.MainVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import logging.Logger
import state.PlaybackState

suspend fun PlaybackObserverJob(vm: MainVM,scope: CoroutineScope) {
    vm.mpsc.playbackState.collect {
        Logger.tag("MainVM")
        Logger.log("playbackStateObserver update: $it")
        when (it) {
            // Null and idle states are ignored, so collection goes on.
            null, PlaybackState.IDLE -> {
            }

            else -> {
                delay(1000)
                (vm.loadingFlag).post(true)
                scope.cancel()
            }
        }
    }
}
