/*
 * Merges each list the DAO emits with rows read from the notification table in OneSignal.db, then
 * emits one list sorted newest first. Every emit opens and reads the SQLite file again, so the
 * legacy rows are current as of each Room change. A SQLite failure is only logged and drops the
 * legacy rows, while the Room rows are still emitted.
 */
package notification.room

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.database.entity.NotificationEntity
import app.notification2.Notification2
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class NotificationsMapCollector(
    private val collector: FlowCollector<List<Notification2>>,
    private val source: NotificationRoomSource
) : FlowCollector<List<NotificationEntity>> {

    override suspend fun emit(value: List<NotificationEntity>) {
        val legacyList = mutableListOf<Notification2>()

        // Notifications kept by the OneSignal SDK in its own database
        val databasePath = source.context.getDatabasePath("OneSignal.db").absolutePath
        try {
            val database = SQLiteDatabase.openDatabase(
                databasePath, null, SQLiteDatabase.OPEN_READONLY
            )

            val cursor = database.query(
                "notification",
                null,
                null,
                null,
                null,
                null,
                null
            )

            while (cursor.moveToNext()) {
                val index = cursor.getColumnIndex("full_data")
                // getColumnIndex returns -1 when there is no full_data column, so such rows are
                // skipped.
                if (index >= 0) {
                    val rawData = cursor.getString(index)
                    val jsonObject = JSONObject(rawData)

                    // optLong gives 0 for a missing or non-numeric key, and takeIf turns that, or
                    // any negative value, into null, so the row is dropped.
                    val time = jsonObject.optLong("google.sent_time").takeIf {
                        it > 0L
                    }
                    if (time != null) {
                        // The sent time is divided by 1000, so 1700000000123 becomes 1700000000.
                        // optString fills missing text keys with an empty string.
                        legacyList.add(
                            Notification2(
                                timestamp = time / 1000,
                                title = jsonObject.optString("title"),
                                alert = jsonObject.optString("alert"),
                                img = jsonObject.optString("bicon"),
                                idContenuto = jsonObject.optString("notification_url"),
                                contentType = jsonObject.optString("content-type"),
                                notificationType = null
                            )
                        )
                    }
                }
            }
            cursor.close()
            database.close()

        } catch (e: SQLiteException) {
            timber.log.Timber.Forest.e(e)
        }

        val list = value.map {
            Notification2(
                timestamp = it.timestamp,
                title = it.title,
                alert = it.alert,
                img = it.img,
                idContenuto = it.idContenuto,
                contentType = it.contentType,
                notificationType = it.notificationType
            )
        }.toMutableList()

        list.addAll(legacyList)

        // Ties keep Room rows ahead of legacy ones, because sortByDescending is stable.
        if (list.size > 1) {
            list.sortByDescending { it.timestamp }
        }

        collector.emit(list)
    }
}
