/*
 * Empties the state's favorites and most-recent lists; a null state stays null.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

internal class PodcastVMInitLambda(private val vm: PodcastVM) {
    fun invoke() {
        vm.state.value = vm.state.value?.copy(favorites = listOf())
        vm.state.value = vm.state.value?.copy(mostRecent = listOf())
    }
}
