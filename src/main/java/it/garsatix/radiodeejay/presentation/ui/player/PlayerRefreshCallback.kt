/*
 * Ignores its Boolean argument and refreshes the view model's playback and then its metadata.
 */
package it.garsatix.radiodeejay.presentation.ui.player

class PlayerRefreshCallback(private val vm: PlayerVM) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        vm.refreshPlayback()
        vm.refreshMetadata()
    }
}
