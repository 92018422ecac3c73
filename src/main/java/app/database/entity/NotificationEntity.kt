/*
 * Holds one stored notification. @JvmField exposes each property to Java callers as a plain public
 * field, with no getters.
 */
package app.database.entity

data class NotificationEntity(
    @JvmField val timestamp: Long,
    //notification title
    @JvmField val title: String?,
    //notification message body
    @JvmField val alert: String?,
    @JvmField val img: String?,
    @JvmField val idContenuto: String?,
    @JvmField val contentType: String?,
    @JvmField val notificationType: String?
)
