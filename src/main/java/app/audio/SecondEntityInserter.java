package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.Transaction;

import database.AudioParentEntity;

public final class SecondEntityInserter implements Callable {
    public final AudioDaoImpl dao;
    public final AudioParentEntity entity;

    public SecondEntityInserter(AudioDaoImpl dao, AudioParentEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public final Object call() {
        // Same pattern for the parent entity: the transaction is marked successful only after
        // handle returns, and it is always ended.
        final Transaction transaction = this.dao.database;
        transaction.beginTransaction();
        try {
            this.dao.parentUpdateAdapter.handle(this.entity);
            transaction.setTransactionSuccessful();
            // Always a non-null Unit, as @NonNull requires.
            return Unit.INSTANCE;
        } finally {
            transaction.endTransaction();
        }
    }
}
