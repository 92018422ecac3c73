/*
 * Holds one notification's fields, of which only timestamp is required; toString prints every
 * field under the name Notification rather than the class name.
 */
package app.notification2

data class Notification2(
    val timestamp: Long,
    val title: String?,
    val alert: String?,
    val img: String?,
    val idContenuto: String?,
    val contentType: String?,
    val notificationType: String?,
) {
    override fun toString(): String {
        return "Notification(timestamp=$timestamp, title=$title, alert=$alert, img=$img, idContenuto=$idContenuto, contentType=$contentType, notificationType=$notificationType)"
    }
}
