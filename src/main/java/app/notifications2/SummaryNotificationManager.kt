/*
 * Suspend operations that update or clear group summary notifications when children are dismissed
 * or removed, or when a summary is clicked.
 */
package app.notifications2

internal interface SummaryNotificationManager {
    suspend fun updatePossibleDependentSummaryOnDismiss(notificationId: Int)

    suspend fun clearNotificationOnSummaryClick(groupKey: String)

    suspend fun updateSummaryNotificationAfterChildRemoved(groupKey: String, dismissed: Boolean)
}
