/*
 * Runs a prepared Room query and maps every returned row into a list of TrackConsumptionEvent.
 * Column positions are looked up by name once, then each cursor row is read in the constructor's
 * argument order. The cursor and the query are both released when the call ends, whether it
 * returns or throws.
 */
package app.database.consumption;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class LoadEventsTask implements Callable {
    public final ContainerProgressDaoImpl repository;
    public final RoomSQLiteQuery query;

    public LoadEventsTask(ContainerProgressDaoImpl repository, RoomSQLiteQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    @NonNull
    public final Object call() {
        OneDatabase_Impl database = this.repository.database;
        RoomSQLiteQuery sqlQuery = this.query;
        // The false argument asks for the cursor not to be copied into memory, and null passes no
        // cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(database, sqlQuery, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent,
            // so the query must return all eight columns.
            int sessionIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int seqNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seqNumber");
            int organizationIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
            int clipIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "clipId");
            int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int positionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int timestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int attemptToSendIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "attemptToSend");
            // The list is sized from the row count up front; a query with no rows gives an empty
            // list, not null.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns go through isNull so SQL NULL becomes Java null; the numeric
                // columns are read without a null check.
                events.add(new TrackConsumptionEvent(cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex), cursor.getInt(seqNumberIndex), cursor.isNull(organizationIdIndex) ? null : cursor.getString(organizationIdIndex), cursor.isNull(clipIdIndex) ? null : cursor.getString(clipIdIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.getLong(positionIndex), cursor.getLong(timestampIndex), cursor.getInt(attemptToSendIndex)));
            }
            return events;
        } finally {
            // Both cleanups sit in finally so they run even when a column lookup throws; the query
            // must not be reused after release.
            cursor.close();
            sqlQuery.release();
        }
    }
}
