/*
 * Bridges the refresh signal to the DAO: each call collects every stored list and sends it through
 * NotificationsMapCollector to the given collector.
 */
package notification.room

import app.notification2.Notification2
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

internal class AllNotificationsFlatMap(val source: NotificationRoomSource) {
    suspend fun invoke(
        collector: FlowCollector<List<Notification2>>,
        signal: UUID
    ) {
        source.notificationDao.getAll()
            .collect(NotificationsMapCollector(collector, source))
    }
}
