/*
 * Pairs a clicked notification with the ActionResult describing what the click triggered.
 */
package app.notification

interface NotificationClickEvent {
    val notification: NotificationBase
    val result: ActionResult
}
