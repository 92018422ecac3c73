package app.database.consumption;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l2.t_2;

/**
 * Runs the query and maps every row to a TrackConsumptionEvent. It returns an empty list when no
 * rows match.
 */
public final class LoadEventsTask implements Callable {
    public final ContainerProgressDaoImpl repository;
    public final t_2 query;

    public LoadEventsTask(ContainerProgressDaoImpl repository, t_2 query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    @NonNull
    public final Object call() {
        OneDatabase_Impl database = this.repository.database;
        t_2 sqlQuery = this.query;
        Cursor cursor = n2.b_2.b(database, sqlQuery);
        try {
            // Indices are looked up by column name once, before the loop, so the query's column
            // order does not matter.
            int sessionIdIndex = n2.a_2.a(cursor, "sessionId");
            int seqNumberIndex = n2.a_2.a(cursor, "seqNumber");
            int organizationIdIndex = n2.a_2.a(cursor, "organizationId");
            int clipIdIndex = n2.a_2.a(cursor, "clipId");
            int typeIndex = n2.a_2.a(cursor, "type");
            int positionIndex = n2.a_2.a(cursor, "position");
            int timestampIndex = n2.a_2.a(cursor, "timestamp");
            int attemptToSendIndex = n2.a_2.a(cursor, "attemptToSend");
            // Sized from the row count so the list never has to grow.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // String columns that are NULL become null. Numeric columns are read directly
                // without a null check.
                events.add(new TrackConsumptionEvent(cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex), cursor.getInt(seqNumberIndex), cursor.isNull(organizationIdIndex) ? null : cursor.getString(organizationIdIndex), cursor.isNull(clipIdIndex) ? null : cursor.getString(clipIdIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.getLong(positionIndex), cursor.getLong(timestampIndex), cursor.getInt(attemptToSendIndex)));
            }
            return events;
        } finally {
            // Runs on every exit path, including a failed mapping. The cursor is closed before h()
            // is called on the query.
            cursor.close();
            sqlQuery.h();
        }
    }
}
