/*
 * Binds one UserState.UserEntity into Room's insert-or-replace statement for UserEntity: five text
 * fields and the premium flag, in that column order.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.UserState;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserInsertAdapter extends EntityInsertionAdapter {
  public UserInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // With OR REPLACE, inserting a user whose unique values already exist overwrites the old row
    // instead of failing.
    return "INSERT OR REPLACE INTO `UserEntity` (`provider`,`gigyaId`,`firebaseUid`,`firebaseAuthProvider`,`email`,`isPremium`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object object) {
    // Each null text field is bound as SQL NULL, so placeholders 1 to 5 keep their column order.
    final UserState.UserEntity entity = (UserState.UserEntity) object;
    if (entity.provider == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.provider);
    }
    if (entity.gigyaId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.gigyaId);
    }
    if (entity.firebaseUid == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.firebaseUid);
    }
    if (entity.firebaseAuthProvider == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.firebaseAuthProvider);
    }
    if (entity.email == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.email);
    }
    final int _tmp;
    // Stored as 1 for premium and 0 otherwise, the encoding the query callables read back with a
    // nonzero test.
    _tmp = entity.isPremium ? 1 : 0;
    statement.bindLong(6, _tmp);
  }
}
