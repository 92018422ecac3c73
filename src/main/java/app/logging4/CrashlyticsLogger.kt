/*
 * On a result, launches coroutines in the data source's scope that store the device id, collect
 * the login-state flow and observe car connection on the main dispatcher, and sets the IS_DEBUG
 * key to false; on an error, records the exception.
 */
package app.logging4

import app.audio.callback.AudioResultCallback
import app.auth.model.UserAuth
import app.crashreport.CrashlyticsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CrashlyticsLogger(val source: CrashlyticsDataSource) : AudioResultCallback {
    override fun onResult(deviceId: String, currentUserAuthAsFlow: Flow<UserAuth?>) {
        source.launch { source.setCrashMessageKey(deviceId) }
        source.crashlytics.setCustomKey("IS_DEBUG", false)
        source.launch { source.collectLoginState(currentUserAuthAsFlow) }

        // Car connection state is observed on the main thread
        source.launch(Dispatchers.Main) { source.observeCarConnection() }
    }

    override fun onError(e: Exception) {
        source.crashlytics.recordException(e)
    }
}
