package app.database.dao;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.f_2;

public final class UserDeleteGigyaCallable implements Callable<Unit> {
  public final UserDaoImpl userDaoImpl;

  public UserDeleteGigyaCallable(UserDaoImpl userDaoImpl) {
    this.userDaoImpl = userDaoImpl;
  }

  @Override
  @NonNull
  public final Unit call() {
    final f_2 _stmt = userDaoImpl.deleteAdapter.a();
    int _argIndex = 1;
    _stmt.n(_argIndex, "gigya");
    // The nesting makes j() run before d(). d() gets _stmt back even when q() or the transaction
    // calls throw.
    try {
      userDaoImpl.database.c();
      try {
        _stmt.q();
        userDaoImpl.database.o();
        return Unit.INSTANCE;
      } finally {
        userDaoImpl.database.j();
      }
    } finally {
      userDaoImpl.deleteAdapter.d(_stmt);
    }
  }
}
