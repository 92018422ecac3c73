/*
 * Tells Room how to write one LastPlaying row: createQuery gives an INSERT OR REPLACE over five
 * columns, and bind fills the placeholders from the entity in that column order.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import playback.progress.LastPlaying;

public final class LastPlayingInsertAdapter extends EntityInsertionAdapter {
  public LastPlayingInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    // A clash on a key replaces the stored row, so writing again overwrites the earlier entry.
    return "INSERT OR REPLACE INTO `LastPlaying` (`userId`,`brand`,`id`,`seconds`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object o) {
    final LastPlaying entity = (LastPlaying) o;
    // userId, brand, id and type are each bound as SQL NULL when absent.
    if (entity.userId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.userId);
    }
    if (entity.brand == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.brand);
    }
    if (entity.id == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.id);
    }
    // seconds sits at placeholder 4, between id and type, because of the column list, and it is
    // always bound as a long.
    statement.bindLong(4, entity.seconds);
    if (entity.type == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.type);
    }
  }
}
