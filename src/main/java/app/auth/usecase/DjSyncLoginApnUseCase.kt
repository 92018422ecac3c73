/*
 * Matches local login state against the APN login use case's Boolean result. When the user is
 * logged in and the result is false, it logs out and shows a banner. When the user is logged out
 * and the result is true, it unbinds the device and runs the sync once more.
 */
package app.auth.usecase

import android.content.Context
import auth.Auth
import banner.BannerEvent
import banner.BannerManager
import logging.Logger as Logger2
import domain.auth.ApnLoginUC

class DjSyncLoginApnUseCase(
    private val auth: Auth<Context>,
    private val loginApnUC: ApnLoginUC,
    private val unbindDevice2ProfileUC: UnbindDevice2ProfileUseCase,
    private val globalBannerManager: BannerManager
) {
    /**
     * Per-instance flag that is set only while the nested invoke runs. That nested pass can still
     * unbind, but it then returns instead of recursing again. The finally block clears the flag
     * even if the nested call throws.
     */
    private var rerunning = false

    /**
     * A logged-out user with a remote profile gets unbound and the sync runs again. It runs
     * again at most once per call.
     */
    suspend operator fun invoke() {
        if (!auth.isLoggedIn()) {
            Logger2.log("User is NOT logged in")

            val profile = loginApnUC()

            if (!profile) {
                Logger2.log("Remote profile is null")
                return
            }
            else {
                Logger2.log("Remote profile is NOT null")

                Logger2.tag("ALEX_AUTH")
                Logger2.log("Unbind device SYNC_LOGIN")

                // The Boolean returned by the unbind call is ignored, so the rerun happens whether
                // or not the unbind succeeded.
                unbindDevice2ProfileUC()

                // Run the sync again once the device has been unbound
                if (rerunning) return
                rerunning = true
                try {
                    invoke()
                } finally {
                    rerunning = false
                }
            }
        }
        else {
            Logger2.log("User is logged in")

            val remoteProfile = loginApnUC()

            if (!remoteProfile) {
                Logger2.log("Remote profile is null")
                auth.logout()
                globalBannerManager.show(BannerEvent.Message(2))
            } else {
                Logger2.log("Remote profile is NOT null")
            }
        }
    }
}
