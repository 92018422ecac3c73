/*
 * Serves notifications for the Navigator contract from two stores: the Room DAO and the SQLite
 * file OneSignal.db. getAllNotifications re-runs the read each time refreshSignal gets a new
 * value, and transformLatest cancels a read still running when a newer value arrives. reset clears
 * both stores, and saving goes through SaveNotificationAction.
 */
package notification.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.contract.Navigator
import app.database.dao.NotificationDao
import app.notification2.Notification2
import it.android.gedi.onepodcast.framework.database.OneDatabase
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import model.LoadState

internal class NotificationRoomSource(
    db: OneDatabase,
    val notificationDao: NotificationDao,
    val context: Context
) : Navigator {

    // A new value makes getAllNotifications read the notifications again
    val refreshSignal: MutableStateFlow<UUID> = MutableStateFlow(UUID.randomUUID())

    override fun reset() {
        val databaseFile = context.getDatabasePath("OneSignal.db").absolutePath

        try {
            SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.OPEN_READWRITE).use {
                it.delete("notification", null, null)
            }
            // This is set only after the delete succeeds, so a failed open or delete leaves
            // listeners without a refresh.
            refreshSignal.value = UUID.randomUUID()
        } catch (t: SQLiteException) {
            timber.log.Timber.Forest.e(t)
        }

        // This runs even when the SQLite part fails, because that exception is caught above.
        notificationDao.deleteAll()
    }

    override fun getAllNotifications(): Flow<List<Notification2>> = refreshSignal.transformLatest {
        AllNotificationsFlatMap(this@NotificationRoomSource).invoke(this, it)
    }

    /**
     * The flow is cold: nothing is saved until it is collected, and each collection inserts again.
     */
    override fun saveNotification(notification: Notification2): Flow<LoadState> =
        flow { SaveNotificationAction(this@NotificationRoomSource, notification).invoke(this) }

}
