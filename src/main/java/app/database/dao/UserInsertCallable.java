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
    // j() runs in finally whether or not g() throws. o() is reached only when g() returns
    // normally.
    userDaoImpl.database.c();
    try {
      userDaoImpl.insertAdapter.g(user);
      userDaoImpl.database.o();
      return Unit.INSTANCE;
    } finally {
      userDaoImpl.database.j();
    }
  }
}
