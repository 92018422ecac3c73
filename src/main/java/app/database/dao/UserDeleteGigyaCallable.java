/*
 * Deletes every UserEntity row whose provider matches gigya. It uses the DAO's shared
 * delete-by-provider statement inside a transaction and returns Unit for Kotlin callers.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDeleteGigyaCallable implements Callable<Unit> {
  public final UserDaoImpl userDaoImpl;

  public UserDeleteGigyaCallable(UserDaoImpl userDaoImpl) {
    this.userDaoImpl = userDaoImpl;
  }

  @Override
  @NonNull
  public final Unit call() {
    final SupportSQLiteStatement _stmt = userDaoImpl.__preparedStmtOfDeleteByProvider.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts. The outer finally returns the statement to
    // the shared pool even when the delete throws.
    _stmt.bindString(_argIndex, "gigya");
    try {
      userDaoImpl.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        userDaoImpl.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        userDaoImpl.__db.endTransaction();
      }
    } finally {
      userDaoImpl.__preparedStmtOfDeleteByProvider.release(_stmt);
    }
  }
}
