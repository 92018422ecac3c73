/*
 * Supplies a shared statement that keeps only the 25 newest LastBySection rows of one section, by
 * timeStamp.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LastBySectionTrimQuery extends SharedSQLiteStatement {
  public LastBySectionTrimQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    // Bind the same section to both placeholders. With 30 rows, OFFSET 25 skips the newest 25 and
    // the 5 oldest are deleted, while 25 rows or fewer deletes none.
    return "DELETE FROM LastBySection WHERE id IN (SELECT id FROM LastBySection WHERE section=? ORDER BY timeStamp DESC LIMIT (SELECT COUNT(*) FROM LastBySection WHERE section=?) OFFSET 25)";
  }
}
