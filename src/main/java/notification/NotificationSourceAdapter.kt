package notification

import app.contract.Navigator
import app.notification2.Notification2
import app.search.handler.SearchHandler

/**
 * Exposes the Navigator's notification calls as a SearchHandler, delegating each call unchanged.
 */
class NotificationSourceAdapter(val notificationSource: Navigator) : SearchHandler {
    override fun clear() {
        notificationSource.clear()
    }

    override suspend fun getNotifications() = notificationSource.getNotifications()

    override suspend fun handle(notification: Notification2) = notificationSource.handle(notification)
}
