package it.garsatix.radiodeejay.presentation.ui.radio

internal class ClearStateCoroutine(private val vm: RadioVM) {
    suspend operator fun invoke() {
        // A null resumeAudios differs from the empty list ResetFiltersCoroutine sets.
        vm.radioState.setValue(
            vm.radioState.value?.copy(
                resumeAudios = null,
            )
        )
    }
}
