package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.f_2;

public final class ClearLastPlayingDaoTask implements Callable<Unit> {
  public final LastPlayingDao dao;

  public ClearLastPlayingDaoTask(final LastPlayingDao dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    // The statement is returned through d() only after j() has run, even when c(), q() or o()
    // throws.
    final f_2 _stmt = dao.__preparedStmtOfClearLastPlaying.a();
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
      dao.__preparedStmtOfClearLastPlaying.d(_stmt);
    }
  }
}
