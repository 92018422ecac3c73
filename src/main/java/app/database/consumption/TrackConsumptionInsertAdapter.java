/*
 * Gives Room an insert statement for TrackConsumptionEvent rows and binds each field of an event
 * to its placeholder in column order. Nullable text fields are bound as NULL when absent, and
 * numeric fields are bound as longs.
 */
package app.database.consumption;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackConsumptionInsertAdapter extends EntityInsertionAdapter {
    // SQL statement run for every bound event.
    @Override
    @NonNull
    public final String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key and
        // writes the new one, so saving an event again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `TrackConsumptionEvent` (`sessionId`,`seqNumber`,`organizationId`,`clipId`,`type`,`position`,`timestamp`,`attemptToSend`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object item) {
        // Placeholder indexes start at 1 and follow the column list in createQuery, so adding or
        // moving a column means updating the query and every index below together.
        TrackConsumptionEvent entity = (TrackConsumptionEvent) item;
        String sessionId = entity.sessionId;
        if (sessionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sessionId);
        }
        statement.bindLong(2, entity.seqNumber);
        String organizationId = entity.organizationId;
        if (organizationId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, organizationId);
        }
        String clipId = entity.clipId;
        if (clipId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, clipId);
        }
        String type = entity.type;
        if (type == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, type);
        }
        // These three numeric fields have no null branch and are always bound as long values.
        statement.bindLong(6, entity.position);
        statement.bindLong(7, entity.timestamp);
        statement.bindLong(8, entity.attemptToSend);
    }

    /**
     * The database is handed to the base class, which prepares the statement from createQuery when
     * the adapter is used.
     */
    public TrackConsumptionInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
