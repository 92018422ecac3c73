/*
 * Implements that contract on the OneSignal SDK. initialize turns on verbose SDK logging, starts
 * OneSignal with an app ID and then asks for notification permission. The two listener methods
 * pass the listener straight to OneSignal.Notifications.
 */
package app.onesignal

import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import it.garsatix.radiodeejay.presentation.DJApplication
import com.onesignal.notifications.INotificationClickListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class OneSignalManagerImpl : OneSignalManager {

    val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override fun initialize(application: DJApplication) {
        OneSignal.Debug.logLevel = LogLevel.VERBOSE
        OneSignal.initWithContext(application, "YOUR_ONESIGNAL_APP_ID")
        // The permission request suspends, so it runs in a new IO coroutine scope that initialize
        // neither waits for nor cancels.
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(true)
        }
    }

    override fun removeClickListener2(onClickNotificationListener: INotificationClickListener) {
        OneSignal.Notifications.removeClickListener(onClickNotificationListener)
    }

    override fun addClickListener2(onClickNotificationListener: INotificationClickListener) {
        OneSignal.Notifications.addClickListener(onClickNotificationListener)
    }

}
