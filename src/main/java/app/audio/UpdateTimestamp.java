/*
 * Runs the DAO's shared prepared statement inside a transaction, with one long id bound to its
 * first parameter, and returns Kotlin's Unit, discarding the affected-row count.
 */
package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateTimestamp implements Callable {
    public final AudioDaoImpl dao;
    public final long id;

    public UpdateTimestamp(AudioDaoImpl dao, long j) {
        this.dao = dao;
        this.id = j;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement pool = this.dao.__preparedStmtOfDeleteAudiosByParentId;
        final RoomDatabase transaction = this.dao.__db;
        final SupportSQLiteStatement statement = pool.acquire();
        // The id is bound once per call, and the statement goes back to the pool only after
        // endTransaction has run.
        statement.bindLong(1, this.id);
        try {
            transaction.beginTransaction();

            try {
                statement.executeUpdateDelete();
                transaction.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                transaction.endTransaction();
            }
        } finally {
            pool.release(statement);
        }
    }
}
