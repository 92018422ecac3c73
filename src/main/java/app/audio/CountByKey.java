/*
 * Runs the DAO's shared prepared statement inside a database transaction, with one string bound to
 * its first parameter, and returns the number of rows that executeUpdateDelete reports as changed.
 */
package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CountByKey implements Callable {
    public final AudioDaoImpl dao;
    public final String key;

    public CountByKey(AudioDaoImpl dao, String str) {
        this.dao = dao;
        this.key = str;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement pool = this.dao.__preparedStmtOfDeleteAudioById;
        int index = 1;
        final RoomDatabase transaction = this.dao.__db;
        final SupportSQLiteStatement statement = pool.acquire();
        String key = this.key;
        // A null key is bound as SQL NULL instead of going through bindString.
        if (key == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, key);
        }

        try {
            transaction.beginTransaction();
            try {
                int count = statement.executeUpdateDelete();
                transaction.setTransactionSuccessful();
                return count;
            } finally {
                transaction.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the statement goes back to the pool only after
            // the transaction has ended, whether the update succeeded or threw.
            pool.release(statement);
        }
    }
}
