/*
 * Reads the device ID from the app repository and the setup state from the user auth repository,
 * then passes both, in that order, to the callback's onResult.
 */
package app.crashreport2

import app.audio.callback.AudioResultCallback
import app.holder.AppRepoHolder
import app.usecase.account.UserAuthHolder

class InitCrashReportUCImpl(
    val crashReportRepository: AudioResultCallback,
    val getDeviceIdUC: AppRepoHolder,
    val getCurrentUserUC: UserAuthHolder
) : InitCrashReportUC {

    override suspend fun invoke() {
        val deviceID = getDeviceIdUC.appRepository.getDeviceId()
        val currentUser = getCurrentUserUC.userAuthRepository.observeSetupState()

        crashReportRepository.onResult(deviceID, currentUser)
    }
}
