/*
 * Runs the BrandDaoImpl's shared container-progress clear statement inside a transaction and
 * returns Unit to Kotlin callers.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearContainerProgressTask implements Callable<Unit> {
  public final BrandDaoImpl dao;

  public ClearContainerProgressTask(final BrandDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfClearContainerProgress.acquire();
    try {
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // The commit is marked only after the delete succeeds, so a failed delete is rolled back
        // by endTransaction.
        dao.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.__db.endTransaction();
      }
    } finally {
      // The statement is handed back whether or not the transaction succeeded.
      dao.__preparedStmtOfClearContainerProgress.release(_stmt);
    }
  }
}
