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
    // With LIKE, '%' and '_' in the bound id act as wildcards.
    return "DELETE FROM LastBySection WHERE id LIKE ?";
  }
}
