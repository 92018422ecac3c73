/*
 * Runs a prepared Room query on the AudioProgressDao's database and turns every result row into an
 * AudioProgress, returning them all as a list. The cursor is closed and the query released in the
 * finally block, so the query is given up after the first call.
 */
package app.playback;

import android.database.Cursor;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import playback.progress.AudioProgress;

public final class AudioProgressListTask implements Callable<List<AudioProgress>> {
  public final AudioProgressDao dao;

  public final RoomSQLiteQuery query;

  public AudioProgressListTask(final AudioProgressDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @NonNull
  @Override
  public List<AudioProgress> call() {
    final OneDatabase_Impl oneDatabaseImpl = this.dao.__db;
    final RoomSQLiteQuery sqlQuery = this.query;
    final Cursor cursor = DBUtil.query(oneDatabaseImpl, sqlQuery, false, null);
    try {
      final int audioIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioId");
      // Each lookup throws if the result set lacks that column, so the SELECT must return both.
      final int secondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
      // The list is presized from the row count, and a query with no rows gives an empty list,
      // never null.
      final List<AudioProgress> result = new ArrayList<AudioProgress>(cursor.getCount());
      while (cursor.moveToNext()) {
        String audioId;
        // A NULL audioId stays null in the object, while seconds is read straight as a long.
        if (cursor.isNull(audioIdIndex)) {
          audioId = null;
        } else {
          audioId = cursor.getString(audioIdIndex);
        }
        final long seconds = cursor.getLong(secondsIndex);
        final AudioProgress progress = new AudioProgress(audioId, seconds);
        result.add(progress);
      }
      return result;
    } finally {
      cursor.close();
      sqlQuery.release();
    }
  }
}
