/*
 * Writes one LastPlaying through the LastPlayingDao's insertion adapter inside a transaction and
 * returns Unit.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import playback.progress.LastPlaying;

public final class InsertLastPlayingTask implements Callable<Unit> {
  public final LastPlayingDao dao;

  public final LastPlaying entity;

  public InsertLastPlayingTask(final LastPlayingDao dao, final LastPlaying entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  @NonNull
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfLastPlaying.insert(entity);
      // If the insert throws, the transaction is not marked and endTransaction discards it.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
