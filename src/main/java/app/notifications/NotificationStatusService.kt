/*
 * Declares suspend calls that report a notification as received or as opened for a user, each
 * taking ids, a tracking uid and extra data and declaring BackendException or JSONException.
 */
package app.notifications

import org.json.JSONException

interface NotificationStatusService {
    @Throws(BackendException::class, JSONException::class)
    suspend fun updateNotificationAsReceived(
        userId: String,
        notificationId: String,
        trackingUid: String,
        extraData: NotificationData
    )

    @Throws(BackendException::class, JSONException::class)
    suspend fun updateNotificationAsOpened(
        userId: String,
        notificationId: String,
        trackingUid: String,
        extraData: NotificationData
    )
}
