package app.crashreport

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow

class CrashlyticsDataSource(val application: Application) : CoroutineScope {
    /**
     * Work launched here runs on IO under this scope's own Job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    /**
     * Construction throws when the default Firebase app has no Crashlytics component.
     */
    val crashlytics: FirebaseCrashlytics =
        FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")

    /**
     * Messages this long or longer are shortened to head and tail.
     */
    val maxMessageLength = 6

    // The device id, shortened, identifies the reports' user.
    fun setCrashMessageKey(deviceId: String) = CrashMessageKeyCoroutine(this, deviceId).invokeSuspend()

    // Keeps the IS_USER_LOGGED key in step with the signed-in user.
    suspend fun collectLoginState(currentUser: Flow<UserAuth?>) = LoginStateCoroutine(currentUser, this).invokeSuspend()

    // Keeps the CAR_CONNECTION_TYPE key in step with the head unit; the live data is observed on main.
    suspend fun observeCarConnection() = CarConnectionCoroutine(this).invokeSuspend()

}
