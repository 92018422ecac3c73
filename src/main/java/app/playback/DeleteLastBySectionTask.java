/*
 * Deletes the LastBySection row whose id equals the given string, using the DAO's shared
 * delete-by-id statement inside a transaction, and returns Unit.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteLastBySectionTask implements Callable<Unit> {
  public final LastBySectionDao dao;

  public final String id;

  public DeleteLastBySectionTask(final LastBySectionDao dao, final String id) {
    this.dao = dao;
    this.id = id;
  }

  @Override
  @NonNull
  public Unit call() {
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteById.acquire();
    // id is matched exactly.
    if (id == null) {
      // A null id binds SQL NULL, and since id = NULL is never true in SQL, that call deletes
      // nothing.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    try {
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        dao.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.__db.endTransaction();
      }
    } finally {
      // The statement is released in the outer finally after the transaction has ended.
      dao.__preparedStmtOfDeleteById.release(_stmt);
    }
  }
}
