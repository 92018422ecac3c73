/*
 * Reads the current playback speed from the player controller and publishes the matching
 * PlayerSpeed. It falls back to 1f when there is no controller or no parameters.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import model.PlayerSpeed

class PlayerSpeedSync(private val vm: PlayerVM) {
    suspend operator fun invoke() {
        val controller = vm.player().controller
        val speed = if (controller != null) {
            // falls back to the default parameters while not connected
            val params = controller.playbackParameters
            params?.speed ?: 1f
        } else {
            1f
        }
        // The lookup needs an exact float key, so an unlisted speed such as 1.1f maps to SPEED_1X.
        vm.speedState.set(
            PlayerSpeed.bySpeed[speed] ?: PlayerSpeed.SPEED_1X
        );
    }
}
