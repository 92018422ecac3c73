/*
 * Writes one ContainerProgress through the BrandDaoImpl's insertion adapter, wrapped in a
 * transaction, and returns Unit.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import playback.progress.ContainerProgress;

public final class InsertContainerProgressTask implements Callable<Unit> {
  public final BrandDaoImpl dao;

  public final ContainerProgress entity;

  public InsertContainerProgressTask(final BrandDaoImpl dao, final ContainerProgress entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  @NonNull
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfContainerProgress.insert(entity);
      // The commit is marked only once the insert returns, so a failing insert leaves the table
      // unchanged.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
