/*
 * Function object forwarding each UI event to the view model's handleFlowEvents.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import base.viewmodel.BaseViewModel

internal class ProgramEventHandlerRef(val vm: ProgramDetailVM) : (BaseViewModel.UiEvent) -> Unit {
    override fun invoke(event: BaseViewModel.UiEvent) {
        vm.handleFlowEvents(event)
    }

}
