/*
 * Maps the first row of a Room query, read through the owning UserDaoImpl's __db, into a
 * UserState.UserEntity, or returns null when there is no row. Each call opens and closes its own
 * cursor, but the statement is kept until finalize, so one instance can be called repeatedly.
 * UserFetchCallable does the same mapping but releases its statement after a single call.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.UserState;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class UserQueryCallable implements Callable<UserState.UserEntity> {
  public final UserDaoImpl userDaoImpl;
  public final RoomSQLiteQuery _statement;

  public UserQueryCallable(UserDaoImpl userDaoImpl, RoomSQLiteQuery _statement) {
    this.userDaoImpl = userDaoImpl;
    this._statement = _statement;
  }

  @Override
  public final UserState.UserEntity call() {
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(userDaoImpl.__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per call; a result missing any of the six columns throws
      // here.
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfGigyaId = CursorUtil.getColumnIndexOrThrow(_cursor, "gigyaId");
      final int _cursorIndexOfFirebaseUid = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseUid");
      final int _cursorIndexOfFirebaseAuthProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseAuthProvider");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final UserState.UserEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return. Rows after
      // the first are ignored.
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
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        // A nonzero integer maps to true, so a stored 1 reads back as premium and 0 as not.
        _tmpIsPremium = _tmp != 0;
        // The argument order must match the UserEntity constructor: provider, gigyaId,
        // firebaseUid, firebaseAuthProvider, email, isPremium.
        _result = new UserState.UserEntity(_tmpProvider,_tmpGigyaId,_tmpFirebaseUid,_tmpFirebaseAuthProvider,_tmpEmail,_tmpIsPremium);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the statement stays open for later calls.
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // Returns the statement to Room only once this callable is garbage collected.
    _statement.release();
  }
}
