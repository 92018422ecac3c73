package it.garsatix.radiodeejay.presentation.ui.radio

internal class ClearStateCoroutine(private val vm: RadioVM) {
    suspend operator fun invoke() {
        // No user, no listening history: an empty list hides the section (null would show its shimmer).
        vm.radioState.setValue(
            vm.radioState.value?.copy(
                resumeAudios = emptyList(),
            )
        )
    }
}
