package app.audio;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes {@code AudioParentEntity} rows whose id matches a LIKE pattern.
 */
public final class DeleteAudioParentByIdLikeStatement extends SharedSQLiteStatement {
    /**
     * Creates the DELETE SQL query.
     */
    @NonNull
    @Override
    public final String createQuery() {
        // The caller supplies the pattern. % and _ act as wildcards, so "%" removes every row.
        return "DELETE FROM AudioParentEntity WHERE id LIKE ?";
    }

    public DeleteAudioParentByIdLikeStatement(RoomDatabase database) {
        super(database);
    }
}
