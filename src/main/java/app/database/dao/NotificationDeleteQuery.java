/*
 * Supplies Room with a reusable SQL statement that deletes every row of the NotificationEntity
 * table and takes no bound arguments.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NotificationDeleteQuery extends SharedSQLiteStatement {
  public NotificationDeleteQuery(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM NotificationEntity";
  }
}
