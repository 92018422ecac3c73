/*
 * Binds a ScheduleEntity's brand id, date and expiration date, all as text, into Room's
 * insert-or-replace statement for ScheduleEntity. A conflicting row is overwritten instead of
 * rejected.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.ScheduleEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ScheduleInsertAdapter extends EntityInsertionAdapter {
  public ScheduleInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Placeholder 1 is brandId, 2 is date and 3 is expirationDate. Each null field is bound as SQL
    // NULL.
    return "INSERT OR REPLACE INTO `ScheduleEntity` (`brandId`,`date`,`expirationDate`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object object) {
    final ScheduleEntity entity = (ScheduleEntity) object;
    if (entity.brandId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.brandId);
    }
    if (entity.date == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.date);
    }
    if (entity.expirationDate == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.expirationDate);
    }
  }
}
