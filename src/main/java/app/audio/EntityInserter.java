/*
 * Hands one AudioEntity to the DAO's update adapter inside a database transaction and returns
 * Kotlin's Unit as the Callable result.
 */
package app.audio;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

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
        final RoomDatabase transaction = this.dao.__db;
        transaction.beginTransaction();
        try {
            this.dao.__updateAdapterOfAudioEntity.handle(this.entity);
            // Success is marked only after the adapter returns; if it throws, endTransaction runs
            // without this mark and the transaction is not committed.
            transaction.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            transaction.endTransaction();
        }
    }
}
