/*
 * Copies a Notification2 field by field into a NotificationEntity and inserts it through the DAO,
 * emitting Loading before the insert and Ready after it.
 */
package notification.room

import app.notification2.Notification2
import app.database.entity.NotificationEntity
import kotlinx.coroutines.flow.FlowCollector
import model.LoadState

internal class SaveNotificationAction(
    private val source: NotificationRoomSource,
    private val notification: Notification2
) {
    suspend operator fun invoke(
        collector: FlowCollector<LoadState>
    ) {
        collector.emit(LoadState.Loading)

        source.notificationDao.insert(
            NotificationEntity(
                timestamp = notification.timestamp,
                title = notification.title,
                alert = notification.alert,
                img = notification.img,
                idContenuto = notification.idContenuto,
                contentType = notification.contentType,
                notificationType = notification.notificationType
            )
        )

        // Ready is emitted only if insert returns without throwing; an exception ends the flow
        // after Loading.
        collector.emit(LoadState.Ready)
    }
}
