/*
 * Declares trimming of the oldest notifications over a limit, with a default limit of 49.
 */
package notification3

interface NotificationLimiter {
    suspend fun clearOldestOverLimit(maxNumberOfNotifications: Int)

    object NotificationLimits {
        val maxNumberOfNotifications = 49
    }
}
