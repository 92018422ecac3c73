/*
 * Hands one AudioParentEntity to the DAO's parent update adapter inside a database transaction and
 * returns Kotlin's Unit as the Callable result.
 */
package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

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
        final RoomDatabase transaction = this.dao.__db;
        transaction.beginTransaction();
        try {
            this.dao.__updateAdapterOfAudioParentEntity.handle(this.entity);
            // Success is marked only after handle returns, so an exception from the adapter makes
            // the transaction end without being committed.
            transaction.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            transaction.endTransaction();
        }
    }
}
