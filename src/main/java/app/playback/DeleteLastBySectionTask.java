package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.f_2;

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
    final f_2 _stmt = dao.__preparedStmtOfDeleteById.a();
    // id is used as a LIKE pattern, so '%' or '_' in it widen the match.
    if (id == null) {
      _stmt.Z(1);
    } else {
      _stmt.n(1, id);
    }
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
      // d() returns the statement even when the delete throws.
      dao.__preparedStmtOfDeleteById.d(_stmt);
    }
  }
}
