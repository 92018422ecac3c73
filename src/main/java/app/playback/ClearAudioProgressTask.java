/*
 * Runs the AudioProgressDao's shared clear statement inside a transaction and returns Unit so
 * Kotlin callers get a value.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearAudioProgressTask implements Callable<Unit> {
  public final AudioProgressDao dao;

  public ClearAudioProgressTask(final AudioProgressDao dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfClearAudioProgress.acquire();
    try {
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // This is skipped if the delete throws, and endTransaction then rolls the work back.
        dao.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.__db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement to its shared holder even when the transaction
      // fails.
      dao.__preparedStmtOfClearAudioProgress.release(_stmt);
    }
  }
}
