package notifications

import app.notification2.Notification2
import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * The notification inbox: the pushes received by the app, newest first.
 */
interface NotificationRepository {
    // Empties the inbox.
    fun clear()

    // Emits the inbox again whenever it changes.
    suspend fun getNotifications(): Flow<List<Notification2>>

    // Stores a received notification; nothing is stored until the flow is collected.
    suspend fun handle(notification: Notification2): Flow<LoadState>
}
