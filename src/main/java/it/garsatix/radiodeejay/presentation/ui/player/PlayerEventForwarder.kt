/*
 * A function object that ignores the UI event it gets and always emits ShowPlayer on the view
 * model's event channel.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import base.viewmodel.BaseViewModel

class PlayerEventForwarder(private val vm: PlayerVM) : (BaseViewModel.UiEvent) -> Unit {
    override fun invoke(it: BaseViewModel.UiEvent) {
        vm.eventChannel.setValue(PlayerVM.PlayerEvent.ShowPlayer)
    }
}
