package it.garsatix.radiodeejay.presentation.ui.player

import K0.F_2
import model.PlayerSpeed

class PlayerSpeedSync(private val vm: PlayerVM) {
    suspend operator fun invoke() {
        val controller = vm.player().controller
        // Without a controller, or with no matching PlayerSpeed, the UI shows 1x.
        val speed = if (controller != null) {
            controller.x()
            val impl = controller.b
            // falls back to the default parameters while not connected
            val params = if (impl.isConnected) impl.n() else F_2.d
            // A null parameter set also falls back to speed 1.
            params?.a ?: 1f
        } else {
            1f
        }
        vm.speedState.set(
            PlayerSpeed.bySpeed[speed] ?: PlayerSpeed.SPEED_1X
        );
    }
}
