/*
 * Reads at most one AudioProgress by running a prepared Room query against the database held by
 * the given AudioProgressDao. The call opens a cursor, finds the audioId and seconds columns by
 * name, builds one object from the first row, and then closes the cursor and releases the query.
 */
package app.playback;

import android.database.Cursor;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import playback.progress.AudioProgress;

public final class AudioProgressByIdQuery implements Callable<AudioProgress> {
  public final AudioProgressDao dao;

  public final RoomSQLiteQuery query;

  public AudioProgressByIdQuery(final AudioProgressDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public AudioProgress call() {
    final OneDatabase_Impl oneDatabaseImpl = this.dao.__db;
    final RoomSQLiteQuery sqlQuery = this.query;
    // No cursor copy is requested and no cancellation signal is passed.
    final Cursor cursor = DBUtil.query(oneDatabaseImpl, sqlQuery, false, null);
    try {
      final int audioIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioId");
      final int secondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
      final AudioProgress _result;
      // Only the first row is used, and an empty result gives null instead of throwing.
      if (cursor.moveToFirst()) {
        final String _tmpAudioId;
        if (cursor.isNull(audioIdIndex)) {
          _tmpAudioId = null;
        } else {
          _tmpAudioId = cursor.getString(audioIdIndex);
        }
        final long _tmpSeconds;
        _tmpSeconds = cursor.getLong(secondsIndex);
        _result = new AudioProgress(_tmpAudioId,_tmpSeconds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // cursor.close() and release() both run even if reading throws.
      cursor.close();
      sqlQuery.release();
    }
  }
}
