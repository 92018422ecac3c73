package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.f_2;

public final class ClearContainerProgressTask implements Callable<Unit> {
  public final BrandDaoImpl dao;

  public ClearContainerProgressTask(final BrandDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    // d() in the outer finally hands the statement back after j(), whether the delete succeeds or
    // throws.
    final f_2 _stmt = dao.__preparedStmtOfClearContainerProgress.a();
    try {
      dao.__db.c();
      try {
        _stmt.q();
        dao.__db.o();
        return Unit.INSTANCE;
      } finally {
        dao.__db.j();
      }
    } finally {
      dao.__preparedStmtOfClearContainerProgress.d(_stmt);
    }
  }
}
