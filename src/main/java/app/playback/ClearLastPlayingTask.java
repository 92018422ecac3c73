package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.f_2;

public final class ClearLastPlayingTask implements Callable<Unit> {
  public final LastBySectionDao dao;

  public ClearLastPlayingTask(final LastBySectionDao dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    // The statement is taken first and returned through d() in the outer finally, after j(),
    // whether or not q() throws.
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
