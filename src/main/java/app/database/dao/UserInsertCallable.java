/*
 * Inserts one user through the DAO's __insertAdapterOfUserEntity inside a transaction and returns
 * Unit. endTransaction in finally rolls the insert back unless setTransactionSuccessful was
 * reached.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.UserState;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserInsertCallable implements Callable<Unit> {
  public final UserDaoImpl userDaoImpl;
  public final UserState.UserEntity user;

  public UserInsertCallable(UserDaoImpl userDaoImpl, UserState.UserEntity user) {
    this.userDaoImpl = userDaoImpl;
    this.user = user;
  }

  @Override
  @NonNull
  public final Unit call() {
    userDaoImpl.__db.beginTransaction();
    try {
      userDaoImpl.__insertAdapterOfUserEntity.insert(user);
      userDaoImpl.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      userDaoImpl.__db.endTransaction();
    }
  }
}
