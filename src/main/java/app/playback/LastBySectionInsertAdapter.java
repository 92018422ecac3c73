/*
 * Tells Room how to write one LastBySection: createQuery gives an INSERT OR REPLACE over id,
 * section and timeStamp, and bind fills those three placeholders from the entity.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import playback.progress.LastBySection;

public final class LastBySectionInsertAdapter extends EntityInsertionAdapter {
  public LastBySectionInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    // A row that clashes on a key overwrites the stored row, so re-inserting the same key
    // refreshes its timeStamp.
    return "INSERT OR REPLACE INTO `LastBySection` (`id`,`section`,`timeStamp`) VALUES (?,?,?)";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object o) {
    final LastBySection entity = (LastBySection) o;
    // Both id and section may be null and are bound as SQL NULL, while timeStamp is always bound
    // as a long.
    if (entity.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.id);
    }
    if (entity.section == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.section);
    }
    statement.bindLong(3, entity.timeStamp);
  }
}
