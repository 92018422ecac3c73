/*
 * Binds a UserState.UserEntity into Room's update statement for UserEntity, which rewrites all six
 * columns of the row selected by provider. The provider value is bound twice, as the new value and
 * as the WHERE key, so this adapter never changes a row's provider.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.UserState;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public UserUpdateAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // OR ABORT makes a constraint violation fail this statement and undo its changes.
    return "UPDATE OR ABORT `UserEntity` SET `provider` = ?,`gigyaId` = ?,`firebaseUid` = ?,`firebaseAuthProvider` = ?,`email` = ?,`isPremium` = ? WHERE `provider` = ?";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object object) {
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
    _tmp = entity.isPremium ? 1 : 0;
    statement.bindLong(6, _tmp);
    // Placeholder 7 is the WHERE key. A null provider is bound as NULL, and since provider = NULL
    // matches no row in SQL, nothing is updated.
    if (entity.provider == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.provider);
    }
  }
}
