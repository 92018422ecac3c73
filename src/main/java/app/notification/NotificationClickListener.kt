/*
 * Single-method callback that receives a NotificationClickEvent through onClick.
 */
package app.notification

interface NotificationClickListener {
    fun onClick(event: NotificationClickEvent)
}
