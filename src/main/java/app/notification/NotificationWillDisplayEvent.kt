/*
 * Exposes a notification about to be displayed, with two forms of preventDefault, one taking a
 * shouldDisplay flag.
 */
package app.notification

interface NotificationWillDisplayEvent {
    val notification: DisplayableNotification
    fun preventDefault()
    fun preventDefault(shouldDisplay: Boolean)
}
