package app.database.dao

import app.database.entity.NotificationEntity

/**
 * insert and deleteAll return nothing. getAll returns a qh.d0_2 that the impl ties to the
 * NotificationEntity table.
 */
public abstract class NotificationDao public constructor() {
    public abstract fun insert(notification: NotificationEntity)

    public abstract fun deleteAll()

    public abstract fun getAll(): qh.d0_2<List<NotificationEntity>>
}
