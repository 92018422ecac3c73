package app.setup.usecase

import it.garsatix.radiodeejay.presentation.DJApplication

interface InitSetupStateUC {
    // Hands block the setup state (true once the app may leave the splash), in the app's scope.
    fun start(scope: DJApplication, block: suspend (Boolean?) -> Unit)

    // Starts following connection, remote config and brands; later calls do nothing.
    fun init()
}
