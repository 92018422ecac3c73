/*
 * Single-method callback that takes a NotificationReceivedEvent.
 */
package app.notification

interface NotificationReceivedListener {
    fun onNotificationReceived(event: NotificationReceivedEvent)
}
