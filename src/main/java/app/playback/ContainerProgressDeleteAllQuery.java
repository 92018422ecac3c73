/*
 * Supplies a shared Room statement with no placeholders that deletes every ContainerProgress row
 * when executed.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContainerProgressDeleteAllQuery extends SharedSQLiteStatement {
  public ContainerProgressDeleteAllQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM ContainerProgress";
  }
}
