package app.database.entity

/**
 * Only timestamp is required; every other field is nullable and may be absent.
 */
data class NotificationEntity(
    val timestamp: Long,
    //notification title
    val title: String?,
    //notification message body
    val alert: String?,
    val img: String?,
    val idcontenuto: String?,
    val contentType: String?,
    val notificationType: String?
)
