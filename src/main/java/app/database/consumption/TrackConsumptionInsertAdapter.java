package app.database.consumption;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import l2.j_2;
import l2.p_2;

import p2.f_2;

/**
 * Writes one TrackConsumptionEvent row. INSERT OR REPLACE means a row that collides on a unique or
 * primary key replaces the stored one instead of failing.
 */
public final class TrackConsumptionInsertAdapter extends j_2 {
    // SQL statement run for every bound event.
    @Override
    @NonNull
    public final String c() {
        return "INSERT OR REPLACE INTO `TrackConsumptionEvent` (`sessionId`,`seqNumber`,`organizationId`,`clipId`,`type`,`position`,`timestamp`,`attemptToSend`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(@NonNull f_2 statement, @NonNull Object item) {
        // Indices 1 to 8 follow the column order in the statement from c(). Reordering either side
        // shifts values into the wrong columns. Each nullable string field takes its own branch.
        TrackConsumptionEvent entity = (TrackConsumptionEvent) item;
        String sessionId = entity.sessionId;
        if (sessionId == null) {
            statement.Z(1);
        } else {
            statement.n(1, sessionId);
        }
        statement.C(2, entity.seqNumber);
        String organizationId = entity.organizationId;
        if (organizationId == null) {
            statement.Z(3);
        } else {
            statement.n(3, organizationId);
        }
        String clipId = entity.clipId;
        if (clipId == null) {
            statement.Z(4);
        } else {
            statement.n(4, clipId);
        }
        String type = entity.type;
        if (type == null) {
            statement.Z(5);
        } else {
            statement.n(5, type);
        }
        statement.C(6, entity.position);
        statement.C(7, entity.timestamp);
        statement.C(8, entity.attemptToSend);
    }

    public TrackConsumptionInsertAdapter(p_2 database) {
        super(database);
    }
}
