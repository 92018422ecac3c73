/*
 * Holds Room's reusable statement that deletes UserEntity rows whose provider matches the single
 * bound pattern with LIKE, which SQLite compares case-insensitively for ASCII by default.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDeleteByProviderQuery extends SharedSQLiteStatement {
  public UserDeleteByProviderQuery(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM UserEntity WHERE provider LIKE ?";
  }
}
