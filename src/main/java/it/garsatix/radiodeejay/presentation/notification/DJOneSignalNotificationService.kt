/*
 * Serves as both an Android notification listener and a OneSignal notification extension. Posted
 * notifications are only logged. Received OneSignal notifications are logged, then handed an
 * extender built from this service and the event. Logger.tag is a shared setting, so it is set
 * again before each log call.
 */
package it.garsatix.radiodeejay.presentation.notification

import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import extender.NotificationExtender
import logging.Logger

class DJOneSignalNotificationService : NotificationListenerService(), INotificationServiceExtension {
    companion object {
        private val TAG = "DJOneSignalNotificationService"
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        Logger.tag = TAG
        Logger.d("onNotificationPosted: $sbn")
        super.onNotificationPosted(sbn)
    }

    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        Logger.tag = TAG
        Logger.d(event.notification.toString())
        event.notification.setExtender(NotificationExtender(this, event))
    }
}
