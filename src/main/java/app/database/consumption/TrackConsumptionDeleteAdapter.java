package app.database.consumption;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import l2.j_2;
import l2.p_2;

import p2.f_2;

/**
 * Removes one event by its sessionId and seqNumber pair. Indices 1 and 2 must match the WHERE
 * clause order, and the event's other fields are ignored.
 */
public final class TrackConsumptionDeleteAdapter extends j_2 {
    // SQL statement run for every bound event.
    @Override
    @NonNull
    public final String c() {
        return "DELETE FROM `TrackConsumptionEvent` WHERE `sessionId` = ? AND `seqNumber` = ?";
    }

    @Override
    public final void e(@NonNull f_2 statement, @NonNull Object item) {
        TrackConsumptionEvent entity = (TrackConsumptionEvent) item;
        String sessionId = entity.sessionId;
        if (sessionId == null) {
            statement.Z(1);
        } else {
            statement.n(1, sessionId);
        }
        statement.C(2, entity.seqNumber);
    }

    public TrackConsumptionDeleteAdapter(p_2 database) {
        super(database);
    }
}
