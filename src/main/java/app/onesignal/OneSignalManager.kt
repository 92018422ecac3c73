/*
 * Declares how push notifications are set up for the application and how notification click
 * listeners are registered and removed.
 */
package app.onesignal

import it.garsatix.radiodeejay.presentation.DJApplication
import com.onesignal.notifications.INotificationClickListener

interface OneSignalManager {
    fun initialize(application: DJApplication)
    fun removeClickListener2(onClickNotificationListener: INotificationClickListener)
    fun addClickListener2(onClickNotificationListener: INotificationClickListener)
}
