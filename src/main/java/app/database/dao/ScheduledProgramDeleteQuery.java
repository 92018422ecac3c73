/*
 * Supplies Room with a reusable statement that deletes every row of the ScheduledProgramEntity
 * table and takes no bound arguments.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ScheduledProgramDeleteQuery extends SharedSQLiteStatement {
  public ScheduledProgramDeleteQuery(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM ScheduledProgramEntity";
  }
}
