/*
 * Inserts one LastBySection through the DAO's insertion adapter within a transaction and returns
 * Unit for Kotlin callers.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import playback.progress.LastBySection;

public final class InsertLastBySectionTask implements Callable<Unit> {
  public final LastBySectionDao dao;

  public final LastBySection entity;

  public InsertLastBySectionTask(final LastBySectionDao dao, final LastBySection entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  @NonNull
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfLastBySection.insert(entity);
      // The commit is marked only after a successful insert, and endTransaction rolls back
      // otherwise.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
