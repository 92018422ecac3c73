package app.crashreport

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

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

}
