package it.garsatix.radiodeejay.presentation.ui.radio

internal class ResetFiltersCoroutine(private val vm: RadioVM) {
    suspend operator fun invoke() {
        // Both lists become empty until the user's own are loaded.
        vm.radioState.setValue(
            vm.radioState.value?.copy(
                resumeAudios = emptyList()
            )
        )
        vm.radioState.setValue(
            vm.radioState.value?.copy(
                favorites = emptyList()
            )
        )
    }
}
