package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.Transaction;

import database.AudioEntity;

public final class EntityInserter implements Callable {
    public EntityInserter(AudioDaoImpl dao, AudioEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }
    public final AudioDaoImpl dao;
    public final AudioEntity entity;

    @Override
    @NonNull
    public final Object call() {
        // The update runs inside a transaction; if handle throws, it is never marked successful,
        // and endTransaction still runs.
        final Transaction transaction = this.dao.database;
        transaction.beginTransaction();
        try {
            this.dao.audioUpdateAdapter.handle(this.entity);
            transaction.setTransactionSuccessful();
            // Returns Unit.INSTANCE, never null, matching @NonNull.
            return Unit.INSTANCE;
        } finally {
            transaction.endTransaction();
        }
    }
}
