package notification

import app.contract.Navigator
import app.notification2.Notification2
import notifications.NotificationRepository

/**
 * Exposes the Navigator's notification calls as the NotificationRepository, delegating each call
 * unchanged.
 */
class NotificationSourceAdapter(val notificationSource: Navigator) : NotificationRepository {
    override fun clear() {
        notificationSource.reset()
    }

    override suspend fun getNotifications() = notificationSource.getAllNotifications()

    override suspend fun handle(notification: Notification2) = notificationSource.saveNotification(notification)
}
