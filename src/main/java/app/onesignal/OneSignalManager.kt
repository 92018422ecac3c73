package app.onesignal

import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * Pass remove the same listener instance that was given to add.
 */
interface OneSignalManager {
    fun initialize(application: DJApplication)
    fun removeClickListener2(onClickNotificationListener: MainActivity.NotificationClickListener)
    fun addClickListener2(onClickNotificationListener: MainActivity.NotificationClickListener)
}
