package app.contract

import app.notification2.Notification2
import kotlinx.coroutines.flow.Flow
import model.LoadState

interface Navigator {

    // Stores one notification when the returned flow is collected.
    fun saveNotification(notification: Notification2): Flow<LoadState>
    fun getAllNotifications(): Flow<List<Notification2>>
    fun reset()
}
