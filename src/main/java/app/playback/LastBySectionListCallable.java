/*
 * Maps every row of a prepared Room query on the LastBySectionDao's database into a LastBySection
 * list. call closes only its cursor and leaves the query in place, so the same instance can run
 * the query again and again. The query is given up only in finalize. Each run needs id, section
 * and timeStamp in the result, or the column lookups throw.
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
import playback.progress.LastBySection;

public final class LastBySectionListCallable implements Callable<List<LastBySection>> {
  public final LastBySectionDao dao;

  public final RoomSQLiteQuery query;

  public LastBySectionListCallable(final LastBySectionDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @NonNull
  @Override
  public List<LastBySection> call() {
    final OneDatabase_Impl oneDatabaseImpl = this.dao.__db;
    final RoomSQLiteQuery sqlQuery = this.query;
    // Each call opens a fresh cursor from the same still-held query.
    final Cursor cursor = DBUtil.query(oneDatabaseImpl, sqlQuery, false, null);
    try {
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int sectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "section");
      final int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      // The list is sized from the row count, and no rows gives an empty list, never null.
      final List<LastBySection> result = new ArrayList<LastBySection>(cursor.getCount());
      while (cursor.moveToNext()) {
        final String id;
        // Both id and section keep SQL NULL as null, and timeStamp is read as a long.
        if (cursor.isNull(idIndex)) {
          id = null;
        } else {
          id = cursor.getString(idIndex);
        }
        final String section;
        if (cursor.isNull(sectionIndex)) {
          section = null;
        } else {
          section = cursor.getString(sectionIndex);
        }
        final long timeStamp = cursor.getLong(timeStampIndex);
        final LastBySection item = new LastBySection(id, section, timeStamp);
        result.add(item);
      }
      return result;
    } finally {
      // Only the cursor is closed here, and the query stays usable for the next call.
      cursor.close();
    }
  }

  // The query may run repeatedly, so it is released only when this callable is collected.
  @Override
  public void finalize() {
    query.release();
  }
}
