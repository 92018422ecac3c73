/*
 * Runs, inside a database transaction, an insert of the held AudioEntity through the DAO's insert
 * adapter, and returns Unit.
 */
package app.audio;

import androidx.annotation.NonNull;

import database.AudioEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class DeleteAudioEntityCallable implements Callable {
    public final AudioDaoImpl dao;
    public final AudioEntity entity;

    public DeleteAudioEntityCallable(AudioDaoImpl dao, AudioEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase database = dao.__db;
        // The transaction is committed only if setTransactionSuccessful is reached. If insert
        // throws, endTransaction rolls it back.
        database.beginTransaction();
        try {
            dao.__insertAdapterOfAudioEntity.insert(entity);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
