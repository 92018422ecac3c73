/*
 * Callback that is told, as a Boolean, whether notification permission is now granted.
 */
package app.notification

interface PermissionChangeListener {
    fun onNotificationPermissionChange(permission: Boolean)
}
