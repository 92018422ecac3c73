package it.garsatix.radiodeejay.presentation.ui.radio

internal class ResetFiltersCoroutine(private val vm: RadioVM) {
    suspend operator fun invoke() {
        // Both lists become empty rather than null, unlike ClearStateCoroutine.
        vm.radioState.k(
            vm.radioState.d()?.copy(
                resumeAudios = emptyList()
            )
        )
        vm.radioState.k(
            vm.radioState.d()?.copy(
                favorites = emptyList()
            )
        )
    }
}
