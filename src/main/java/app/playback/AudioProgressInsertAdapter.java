/*
 * Tells Room how to write one AudioProgress into its table: createQuery gives the SQL and bind
 * fills its two placeholders from the entity.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import playback.progress.AudioProgress;

public final class AudioProgressInsertAdapter extends EntityInsertionAdapter {
  public AudioProgressInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    // OR REPLACE makes a row that clashes on a key overwrite the stored row instead of failing.
    return "INSERT OR REPLACE INTO `AudioProgress` (`audioId`,`seconds`) VALUES (?,?)";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object o) {
    final AudioProgress entity = (AudioProgress) o;
    if (entity.audioId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.audioId);
    }
    // Placeholders are 1-based and follow the column list, so index 2 is seconds.
    statement.bindLong(2, entity.seconds);
  }
}
