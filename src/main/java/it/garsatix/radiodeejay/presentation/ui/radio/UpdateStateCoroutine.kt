/*
 * Replaces the header state inside the radio state, keeping its other fields; a null state stays
 * null.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import app.home.HomeHeaderState

internal class UpdateStateCoroutine(
    private val vm: RadioVM,
    private val item: HomeHeaderState
) {
    suspend operator fun invoke() {
        vm.radioState.setValue(
            vm.radioState.value?.copy(
                homeHeaderState = item
            )
        )
    }
}
