package app.playback;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLastBySectionByIdQuery extends SharedSQLiteStatement {
  public DeleteLastBySectionByIdQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    // The bound id is compared exactly, with no wildcards.
    return "DELETE FROM LastBySection WHERE id = ?";
  }
}
