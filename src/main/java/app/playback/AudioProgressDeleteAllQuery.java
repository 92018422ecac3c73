/*
 * Supplies a shared Room statement that deletes every AudioProgress row. It has no placeholders,
 * so callers acquire it and execute it without binding anything.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AudioProgressDeleteAllQuery extends SharedSQLiteStatement {
  public AudioProgressDeleteAllQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM AudioProgress";
  }
}
