/*
 * Inserts one AudioProgress through the DAO's insertion adapter inside a transaction and returns
 * Unit for Kotlin callers.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import playback.progress.AudioProgress;

public final class InsertAudioProgressTask implements Callable<Unit> {
  public final AudioProgressDao dao;

  public final AudioProgress entity;

  public InsertAudioProgressTask(final AudioProgressDao dao, final AudioProgress entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  @NonNull
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfAudioProgress.insert(entity);
      // If the insert throws, this is skipped and endTransaction rolls back, so no partial write
      // remains.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
