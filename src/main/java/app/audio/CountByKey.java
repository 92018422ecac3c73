package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import persistence.StatementPool;
import persistence.Transaction;

import sqlite.SupportStatement;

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
        StatementPool pool = this.dao.parentDeleteAdapter;
        // SQL parameter positions start at 1; a null key binds SQL NULL rather than a string.
        int index = 1;
        final Transaction transaction = this.dao.database;
        final SupportStatement statement = pool.acquire();
        String key = this.key;
        if (key == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, key);
        }

        // The nesting ends the transaction before the statement goes back to the pool, even when
        // execution throws.
        try {
            transaction.beginTransaction();
            try {
                int count = statement.executeUpdateDelete();
                transaction.setTransactionSuccessful();
                // The affected row count, boxed as an Integer.
                return count;
            } finally {
                transaction.endTransaction();
            }
        } finally {
            pool.release(statement);
        }
    }
}
