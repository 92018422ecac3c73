/*
 * Suspending contract that shows a notification payload and reports success as a Boolean.
 */
package app.notification4

import notifications.NotificationPayload

interface NotificationDisplayer {
    suspend fun displayNotification(apn: NotificationPayload): Boolean
}
