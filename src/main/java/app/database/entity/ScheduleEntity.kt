package app.database.entity

/**
 * Dates are kept as plain strings; nothing here parses or orders them.
 */
data class ScheduleEntity (
    val brandId: String,
    val date: String,
    val expirationDate: String
)
