package app.audio;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes {@code AudioEntity} rows whose id matches a LIKE pattern.
 */
public final class DeleteAudioByIdLikeStatement extends SharedSQLiteStatement {
    /**
     * Creates the DELETE SQL query.
     */
    @NonNull
    @Override
    public final String createQuery() {
        // The caller supplies the pattern. % and _ act as wildcards, so "%" removes every row.
        return "DELETE FROM AudioEntity WHERE id LIKE ?";
    }

    public DeleteAudioByIdLikeStatement(RoomDatabase database) {
        super(database);
    }
}
