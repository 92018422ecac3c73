package it.garsatix.radiodeejay.presentation.ui.radio

/**
 * Starts the on-air tracking whose broadcasts feed the radio header.
 */
internal class StartupCoroutine(private val vm: RadioVM) {
    suspend fun run() {
        vm.dvrHelper.init()
    }
}
