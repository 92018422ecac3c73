package app.database.dao

import app.database.entity.NotificationEntity

/**
 * insert and deleteAll return nothing. getAll returns a Flow that the impl ties to the
 * NotificationEntity table.
 */
public abstract class NotificationDao public constructor() {
    public abstract fun insert(notification: NotificationEntity)

    public abstract fun deleteAll()

    public abstract fun getAll(): kotlinx.coroutines.flow.Flow<List<NotificationEntity>>
}
