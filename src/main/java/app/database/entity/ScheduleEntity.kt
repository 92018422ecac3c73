/*
 * Pairs a brand id with schedule and expiration dates kept as strings.
 */
package app.database.entity

data class ScheduleEntity (
    @JvmField val brandId: String,
    @JvmField val date: String,
    @JvmField val expirationDate: String
)
