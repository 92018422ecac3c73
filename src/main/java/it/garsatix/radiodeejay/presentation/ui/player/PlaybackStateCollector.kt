/*
 * Drives the progress indicator from the result state, showing it when idle and hiding it when
 * pending or ready. postValue lets the update come from a background thread.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector
import data.result.ResultState

class PlaybackStateCollector(private val vm: PlayerVM) : FlowCollector<ResultState> {
    override suspend fun emit(value: ResultState) {
        when (value) {
            ResultState.IdleState -> {
                vm.progressVisible.postValue(true)
            }

            ResultState.PendingState,
            ResultState.ReadyState -> {
                vm.progressVisible.postValue(false)
            }
        }
    }
}
