/*
 * Deletes one consumption event inside a Room transaction and returns Unit, so the work can be run
 * as a Callable from Kotlin code. The delete adapter matches rows by sessionId and seqNumber, so
 * only those two fields of the event affect which row goes.
 */
package app.database.consumption;

import androidx.annotation.NonNull;

import app.model.TrackConsumptionEvent;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class DeleteEventTask implements Callable {
    public final ContainerProgressDaoImpl repository;
    public final TrackConsumptionEvent event;

    public DeleteEventTask(ContainerProgressDaoImpl repository, TrackConsumptionEvent event) {
        this.repository = repository;
        this.event = event;
    }

    @Override
    @NonNull
    public final Object call() {
        ContainerProgressDaoImpl repository = this.repository;
        RoomDatabase transaction = repository.database;
        // The transaction opens before the adapter runs; if handle throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // delete back.
        transaction.beginTransaction();
        try {
            repository.deleteAdapter.handle(this.event);
            transaction.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            transaction.endTransaction();
        }
    }
}
