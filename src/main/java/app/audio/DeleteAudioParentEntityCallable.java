/*
 * Inserts the held AudioParentEntity through the DAO's parent insert adapter within one
 * transaction, and returns Unit when the insert succeeds.
 */
package app.audio;

import androidx.annotation.NonNull;

import database.AudioParentEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class DeleteAudioParentEntityCallable implements Callable {
    public final AudioDaoImpl dao;
    public final AudioParentEntity parent;

    public DeleteAudioParentEntityCallable(AudioDaoImpl dao, AudioParentEntity parent) {
        this.dao = dao;
        this.parent = parent;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase database = dao.__db;
        // A throwing insert skips setTransactionSuccessful, so endTransaction in the finally block
        // rolls back.
        database.beginTransaction();
        try {
            dao.__insertAdapterOfAudioParentEntity.insert(parent);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
