/*
 * Single-method callback that takes a NotificationWillDisplayEvent, whose default handling can be
 * prevented.
 */
package app.notification

interface NotificationWillDisplayListener {
    fun onWillDisplay(event: NotificationWillDisplayEvent)
}
