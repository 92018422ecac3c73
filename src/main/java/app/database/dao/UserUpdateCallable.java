/*
 * Upserts one user through the DAO's __upsertionAdapterOfUserEntity inside a transaction and
 * returns Unit. The write commits only if upsert returns without throwing; otherwise
 * endTransaction in finally rolls it back.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.UserState;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserUpdateCallable implements Callable<Unit> {
  public final UserDaoImpl userDaoImpl;
  public final UserState.UserEntity user;

  public UserUpdateCallable(UserDaoImpl userDaoImpl, UserState.UserEntity user) {
    this.userDaoImpl = userDaoImpl;
    this.user = user;
  }

  @Override
  @NonNull
  public final Unit call() {
    userDaoImpl.__db.beginTransaction();
    try {
      userDaoImpl.__upsertionAdapterOfUserEntity.upsert(user);
      userDaoImpl.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      userDaoImpl.__db.endTransaction();
    }
  }
}
