/*
 * Supplies a shared Room statement with no placeholders that deletes every LastPlaying row.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LastPlayingDeleteAllQuery extends SharedSQLiteStatement {
  public LastPlayingDeleteAllQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM LastPlaying";
  }
}
