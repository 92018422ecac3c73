package app.audio;

import androidx.annotation.NonNull;

import database.AudioEntity;

import l2.j_2;
import l2.p_2;

import p2.f_2;

/**
 * Specialization of {@link j_2} specifically for entities of type {@link AudioEntity}.
 */
public final class AudioEntityDeleteAdapter extends j_2 {
    /**
     * Creates the DELETE SQL query.
     */
    @NonNull
    @Override
    public final String c() {
        return "DELETE FROM `AudioEntity` WHERE `id` = ?";
    }

    /**
     * Bind the values of the entity into the deletion prepared statement.
     */
    @Override
    public final void e(@NonNull f_2 statement, @NonNull Object entity) {
        // The id is bound at index 1, the only placeholder in the query.
        statement.C(1, ((AudioEntity) entity).id);
    }

    public AudioEntityDeleteAdapter(p_2 database) {
        super(database);
    }
}
