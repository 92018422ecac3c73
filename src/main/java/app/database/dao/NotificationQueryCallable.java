/*
 * Runs a prepared Room query against the owning NotificationDaoImpl's __db and maps every result
 * row into a NotificationEntity, collecting them in a list. Each call opens and closes its own
 * cursor. The RoomSQLiteQuery is kept across calls and released only in finalize, so the same
 * instance can be called repeatedly.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.database.entity.NotificationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class NotificationQueryCallable implements Callable<List<NotificationEntity>> {
  public final NotificationDaoImpl notificationDaoImpl;
  /**
   * Stays unreleased between calls; finalize returns it to Room.
   */
  public final RoomSQLiteQuery _statement;

  public NotificationQueryCallable(NotificationDaoImpl notificationDaoImpl, RoomSQLiteQuery _statement) {
    this.notificationDaoImpl = notificationDaoImpl;
    this._statement = _statement;
  }

  @Override
  @NonNull
  public final List<NotificationEntity> call() {
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(notificationDaoImpl.__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A result missing any of these
      // seven columns throws here, before any entity is built.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIdContent = CursorUtil.getColumnIndexOrThrow(_cursor, "idcontenuto");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content-type");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
      // Presized from the row count; an empty result returns an empty list, never null.
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpTitle;
        // Each text column is checked with isNull first, so SQL NULL becomes Java null rather than
        // being read through getString.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAlert;
        if (_cursor.isNull(_cursorIndexOfAlert)) {
          _tmpAlert = null;
        } else {
          _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
        }
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        final String _tmpIdContent;
        if (_cursor.isNull(_cursorIndexOfIdContent)) {
          _tmpIdContent = null;
        } else {
          _tmpIdContent = _cursor.getString(_cursorIndexOfIdContent);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpNotificationType;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmpNotificationType = null;
        } else {
          _tmpNotificationType = _cursor.getString(_cursorIndexOfNotificationType);
        }
        // The argument order must match NotificationEntity's constructor: timestamp, title, alert,
        // img, idcontenuto, content-type, notification_type.
        _item = new NotificationEntity(_tmpTimestamp,_tmpTitle,_tmpAlert,_tmpImg,_tmpIdContent,_tmpContentType,_tmpNotificationType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or a read throws.
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // Releases the statement only when this callable is garbage collected, because call may run
    // against it any number of times before then.
    _statement.release();
  }
}
