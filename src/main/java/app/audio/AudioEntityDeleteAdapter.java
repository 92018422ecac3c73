package app.audio;

import androidx.annotation.NonNull;

import database.AudioEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Specialization of {@link EntityDeletionOrUpdateAdapter} specifically for entities of type {@link AudioEntity}.
 */
public final class AudioEntityDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Creates the DELETE SQL query.
     */
    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM `AudioEntity` WHERE `id` = ?";
    }

    /**
     * Bind the values of the entity into the deletion prepared statement.
     */
    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        // The id is bound at index 1, the only placeholder in the query.
        statement.bindLong(1, ((AudioEntity) entity).getId());
    }

    public AudioEntityDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
