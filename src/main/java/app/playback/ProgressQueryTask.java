/*
 * Runs one of two Room reads against whichever DAO it is given, chosen by kind. Kind 0 needs an
 * AudioProgressDao and returns an ArrayList of every AudioProgress row, and any other kind needs a
 * LastPlayingDao and returns one LastPlaying or null. Both branches open a cursor, find columns by
 * name, map rows and release the query in finally, so an instance gives up its query after one
 * call. Because dao is typed Object, passing the wrong DAO for the kind fails only at the cast
 * inside call.
 */
package app.playback;

import android.database.Cursor;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import playback.progress.AudioProgress;
import playback.progress.LastPlaying;

public final class ProgressQueryTask implements Callable<Object> {
  public final int kind;
  public final Object dao;

  public final RoomSQLiteQuery query;

  /**
   * The parameters arrive as dao, query, kind, which is not the field order, and only kind 0
   * selects the list branch.
   */
  public ProgressQueryTask(final Object dao, final RoomSQLiteQuery query, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() {
    // Kind 0 lists all audio progress rows; any other kind loads the first last-playing row.
    return switch (kind) {
      case 0 -> {
        final Object owner = dao;
        final OneDatabase_Impl database = ((AudioProgressDao) owner).__db;
        final RoomSQLiteQuery query1 = query;
        // No cursor copy is requested and no cancellation signal is passed.
        final Cursor cursor = DBUtil.query(database, query1, false, null);
        try {
          final int audioIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioId");
          final int secondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
          // The list is sized from the row count, and no rows gives an empty list, never null.
          final ArrayList<AudioProgress> result = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            final String audioId;
            // A NULL audioId stays null, and seconds is read straight as a long.
            if (cursor.isNull(audioIdIndex)) {
              audioId = null;
            } else {
              audioId = cursor.getString(audioIdIndex);
            }
            final long seconds;
            seconds = cursor.getLong(secondsIndex);
            final AudioProgress progress = new AudioProgress(audioId,seconds);
            result.add(progress);
          }
          yield result;
        } finally {
          cursor.close();
          // The query is released even if mapping a row throws.
          query1.release();
        }
      }
      default -> {
        final Object owner = dao;
        final OneDatabase_Impl database = ((LastPlayingDao) owner).__db;
        final RoomSQLiteQuery query3 = query;
        final Cursor cursor = DBUtil.query(database, query3, false, null);
        try {
          // Each lookup throws if that column is missing, so the SELECT must return all five.
          final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
          final int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
          final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int secondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
          final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          final LastPlaying _result;
          // Only the first row is read, and an empty cursor gives null. If two rows match, a
          // single LastPlaying is still built from whichever row the cursor yields first.
          if (cursor.moveToFirst()) {
            final String _tmpUserId;
            if (cursor.isNull(userIdIndex)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(userIdIndex);
            }
            final String _tmpBrand;
            if (cursor.isNull(brandIndex)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = cursor.getString(brandIndex);
            }
            final String _tmpId;
            if (cursor.isNull(idIndex)) {
              _tmpId = null;
            } else {
              _tmpId = cursor.getString(idIndex);
            }
            final String _tmpType;
            final long _tmpSeconds;
            _tmpSeconds = cursor.getLong(secondsIndex);
            if (cursor.isNull(typeIndex)) {
              _tmpType = null;
            } else {
              _tmpType = cursor.getString(typeIndex);
            }
            // The constructor takes type before seconds, the reverse of the column order the
            // insert adapter writes.
            _result = new LastPlaying(_tmpUserId,_tmpBrand,_tmpId,_tmpType,_tmpSeconds);
          } else {
            _result = null;
          }
          yield _result;
        } finally {
          cursor.close();
          // As in branch 0, the query is released after this single run, even on failure.
          query3.release();
        }
      }
    };
  }
}
