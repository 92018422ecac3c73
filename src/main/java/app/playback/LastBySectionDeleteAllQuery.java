/*
 * Supplies a shared Room statement with no placeholders that deletes every LastBySection row on
 * each execution.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LastBySectionDeleteAllQuery extends SharedSQLiteStatement {
  public LastBySectionDeleteAllQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM LastBySection";
  }
}
