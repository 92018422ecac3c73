/*
 * Gives Room a DELETE statement and binds an event's sessionId and seqNumber to its two
 * placeholders to pick the row to remove. DeleteEventTask calls this adapter's handle method
 * inside a transaction.
 */
package app.database.consumption;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackConsumptionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    // SQL statement run for every bound event.
    @Override
    @NonNull
    public final String createQuery() {
        // sessionId and seqNumber together form the match; every other field of the event is
        // ignored.
        return "DELETE FROM `TrackConsumptionEvent` WHERE `sessionId` = ? AND `seqNumber` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object item) {
        TrackConsumptionEvent entity = (TrackConsumptionEvent) item;
        String sessionId = entity.sessionId;
        // A null sessionId is bound as NULL, and since "= NULL" is never true in SQL, such an
        // event deletes no row.
        if (sessionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sessionId);
        }
        statement.bindLong(2, entity.seqNumber);
    }

    public TrackConsumptionDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
