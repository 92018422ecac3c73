/*
 * Mirrors each playback state into the playing and loading flags, which are never both true, and
 * any other state clears both. On each change to PLAYING it resyncs the speed on the main
 * dispatcher.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import state.PlaybackState

class PlayingStateCollector(private val vm: PlayerVM) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        vm.isPlaying.set(value == PlaybackState.PLAYING)
        vm.isLoading.set(value == PlaybackState.LOADING)
        if (value == PlaybackState.PLAYING) {
            withContext(Dispatchers.Main) {
                PlayerSpeedSync(vm)()
            }
        }
    }
}
