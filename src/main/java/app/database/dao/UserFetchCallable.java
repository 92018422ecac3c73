/*
 * Runs a Room query on the owning UserDaoImpl's __db and maps its first row into a
 * UserState.UserEntity, returning null when there are no rows. Unlike UserQueryCallable, it
 * releases the statement in its own finally block, so the statement goes back to Room as soon as
 * the first call ends.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.UserState;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class UserFetchCallable implements Callable<UserState.UserEntity> {
  public final UserDaoImpl userDaoImpl;
  public final RoomSQLiteQuery _statement;

  public UserFetchCallable(UserDaoImpl userDaoImpl, RoomSQLiteQuery _statement) {
    this.userDaoImpl = userDaoImpl;
    this._statement = _statement;
  }

  @Override
  public final UserState.UserEntity call() {
    final Cursor _cursor = DBUtil.query(userDaoImpl.__db, _statement, false, null);
    try {
      // All six columns must be present in the result; a missing one throws before any row is
      // read.
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfGigyaId = CursorUtil.getColumnIndexOrThrow(_cursor, "gigyaId");
      final int _cursorIndexOfFirebaseUid = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseUid");
      final int _cursorIndexOfFirebaseAuthProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseAuthProvider");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final UserState.UserEntity _result;
      // Only the first row is mapped, and any further rows are ignored. An empty result skips to
      // the null branch.
      if (_cursor.moveToFirst()) {
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final String _tmpGigyaId;
        if (_cursor.isNull(_cursorIndexOfGigyaId)) {
          _tmpGigyaId = null;
        } else {
          _tmpGigyaId = _cursor.getString(_cursorIndexOfGigyaId);
        }
        final String _tmpFirebaseUid;
        if (_cursor.isNull(_cursorIndexOfFirebaseUid)) {
          _tmpFirebaseUid = null;
        } else {
          _tmpFirebaseUid = _cursor.getString(_cursorIndexOfFirebaseUid);
        }
        final String _tmpFirebaseAuthProvider;
        if (_cursor.isNull(_cursorIndexOfFirebaseAuthProvider)) {
          _tmpFirebaseAuthProvider = null;
        } else {
          _tmpFirebaseAuthProvider = _cursor.getString(_cursorIndexOfFirebaseAuthProvider);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final boolean _tmpIsPremium;
        final int _tmp;
        // isPremium is stored as an integer, and any nonzero value counts as true: 0 gives false,
        // while 1 or 2 give true.
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        _result = new UserState.UserEntity(_tmpProvider,_tmpGigyaId,_tmpFirebaseUid,_tmpFirebaseAuthProvider,_tmpEmail,_tmpIsPremium);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, and both steps run even when mapping
      // throws.
      _statement.release();
    }
  }
}
