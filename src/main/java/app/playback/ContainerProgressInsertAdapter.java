/*
 * Tells Room how to write one ContainerProgress: createQuery gives the INSERT OR REPLACE text and
 * bind maps the entity's three fields to its placeholders.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import playback.progress.ContainerProgress;

public final class ContainerProgressInsertAdapter extends EntityInsertionAdapter {
  public ContainerProgressInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    // A row that clashes on a key replaces the stored one instead of raising a conflict.
    return "INSERT OR REPLACE INTO `ContainerProgress` (`containerId`,`section`,`lastAudioId`) VALUES (?,?,?)";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object o) {
    final ContainerProgress entity = (ContainerProgress) o;
    // The order is containerId, section, lastAudioId to match the column list, and only section
    // may be bound as NULL.
    statement.bindLong(1, entity.containerId);
    if (entity.section == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.section);
    }
    statement.bindLong(3, entity.lastAudioId);
  }
}
