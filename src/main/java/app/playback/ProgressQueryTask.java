package app.playback;

import android.database.Cursor;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l2.t_2;
import n2.a_2;
import n2.b_2;
import playback.progress.AudioProgress;
import playback.progress.LastPlaying;

/**
 * The result type depends on kind: a list of AudioProgress for 0, otherwise a LastPlaying or null.
 * dao must match kind.
 */
public final class ProgressQueryTask implements Callable<Object> {
  public final int kind;
  public final Object dao;

  public final t_2 query;

  public ProgressQueryTask(final Object dao, final t_2 query, final int kind) {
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
        // A dao that is not an AudioProgressDao fails this cast with a ClassCastException.
        final OneDatabase_Impl database = ((AudioProgressDao) owner).__db;
        final t_2 query1 = query;
        final Cursor cursor = b_2.b(database, query1);
        try {
          final int audioIdIndex = a_2.a(cursor, "audioId");
          final int secondsIndex = a_2.a(cursor, "seconds");
          // An empty result gives an empty list, never null.
          final ArrayList<AudioProgress> result = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            final String audioId;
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
          query1.h();
        }
      }
      default -> {
        final Object owner = dao;
        // Any kind other than 0, including negative values, takes this branch and needs a
        // LastPlayingDao.
        final OneDatabase_Impl database = ((LastPlayingDao) owner).__db;
        final t_2 query3 = query;
        final Cursor cursor = b_2.b(database, query3);
        try {
          final int userIdIndex = a_2.a(cursor, "userId");
          final int brandIndex = a_2.a(cursor, "brand");
          final int idIndex = a_2.a(cursor, "id");
          final int secondsIndex = a_2.a(cursor, "seconds");
          final int typeIndex = a_2.a(cursor, "type");
          final LastPlaying _result;
          // Only the first row is read. No rows yields null.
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
            // The constructor takes type before seconds, unlike the column order of the
            // LastPlaying insert.
            _result = new LastPlaying(_tmpUserId,_tmpBrand,_tmpId,_tmpType,_tmpSeconds);
          } else {
            _result = null;
          }
          yield _result;
        } finally {
          // The cursor and the query are released even when reading throws.
          cursor.close();
          query3.h();
        }
      }
    };
  }
}
