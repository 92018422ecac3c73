/*
 * Runs the clear statement held by a LastBySectionDao inside a transaction and returns Unit for
 * Kotlin callers.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearLastPlayingTask implements Callable<Unit> {
  public final LastBySectionDao dao;

  public ClearLastPlayingTask(final LastBySectionDao dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfClearLastPlaying.acquire();
    try {
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // The transaction commits only when the delete finished, because endTransaction without
        // this mark rolls back.
        dao.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.__db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the shared statement even after an exception.
      dao.__preparedStmtOfClearLastPlaying.release(_stmt);
    }
  }
}
