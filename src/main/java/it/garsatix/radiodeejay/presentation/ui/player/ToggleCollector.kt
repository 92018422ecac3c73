/*
 * Copies each emitted Boolean into the view model's isToggled field.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector

class ToggleCollector(private val vm: PlayerVM) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        vm.isToggled.set(value)
    }
}
