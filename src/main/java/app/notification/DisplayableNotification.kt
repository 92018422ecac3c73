/*
 * A NotificationBase that can also be shown on demand by calling display.
 */
package app.notification

interface DisplayableNotification : NotificationBase {
    fun display() : Unit
}
