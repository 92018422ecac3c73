/*
 * Runs a prepared Room query on the BrandDaoImpl's database and maps every row into a
 * ContainerProgress list. Columns are found by name, so the SELECT must return containerId,
 * section and lastAudioId, or the lookups throw. The cursor is closed and the query released in
 * finally, which ends the query's use after one call.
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
import playback.progress.ContainerProgress;

public final class ContainerProgressListTask implements Callable<List<ContainerProgress>> {
  public final BrandDaoImpl dao;

  public final RoomSQLiteQuery query;

  public ContainerProgressListTask(final BrandDaoImpl dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @NonNull
  @Override
  public List<ContainerProgress> call() {
    final OneDatabase_Impl oneDatabaseImpl = this.dao.__db;
    final RoomSQLiteQuery sqlQuery = this.query;
    final Cursor cursor = DBUtil.query(oneDatabaseImpl, sqlQuery, false, null);
    try {
      final int containerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "containerId");
      final int sectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "section");
      final int lastAudioIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastAudioId");
      // The list is sized from the row count, so an empty result gives an empty list rather than
      // null.
      final List<ContainerProgress> result = new ArrayList<ContainerProgress>(cursor.getCount());
      while (cursor.moveToNext()) {
        final long containerId = cursor.getLong(containerIdIndex);
        final String section;
        // Only section can come back null, and both ids are read as longs.
        if (cursor.isNull(sectionIndex)) {
          section = null;
        } else {
          section = cursor.getString(sectionIndex);
        }
        final long lastAudioId = cursor.getLong(lastAudioIdIndex);
        // The constructor takes lastAudioId before section, which differs from the column order.
        // For example, a row (7, "news", 42) becomes ContainerProgress(7, 42, "news").
        final ContainerProgress progress = new ContainerProgress(containerId, lastAudioId, section);
        result.add(progress);
      }
      return result;
    } finally {
      cursor.close();
      sqlQuery.release();
    }
  }
}
