package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.f_2;

public final class ClearAudioProgressTask implements Callable<Unit> {
  public final AudioProgressDao dao;

  public ClearAudioProgressTask(final AudioProgressDao dao) {
    this.dao = dao;
  }

  @Override
  @NonNull
  public Unit call() {
    // The outer finally returns the statement through d() after j(), so it is handed back even
    // when the delete throws.
    final f_2 _stmt = dao.__preparedStmtOfClearAudioProgress.a();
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
      dao.__preparedStmtOfClearAudioProgress.d(_stmt);
    }
  }
}
