/*
 * Runs the LastPlayingDao's shared clear statement inside its own transaction and returns Unit for
 * Kotlin callers.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearLastPlayingDaoTask implements Callable<Unit> {
  public final LastPlayingDao dao;

  public ClearLastPlayingDaoTask(final LastPlayingDao dao) {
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
        // If the delete throws, this line is never reached, and endTransaction rolls back instead
        // of committing.
        dao.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.__db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally, so the acquired statement is returned on every
      // path.
      dao.__preparedStmtOfClearLastPlaying.release(_stmt);
    }
  }
}
