package app.audio;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

/**
 * Shared statement that deletes {@code AudioParentEntity} rows whose id matches a LIKE pattern.
 */
public final class DeleteAudioParentByIdLikeStatement extends v_2 {
    /**
     * Creates the DELETE SQL query.
     */
    @NonNull
    @Override
    public final String c() {
        // The caller supplies the pattern. % and _ act as wildcards, so "%" removes every row.
        return "DELETE FROM AudioParentEntity WHERE id LIKE ?";
    }

    public DeleteAudioParentByIdLikeStatement(p_2 database) {
        super(database);
    }
}
