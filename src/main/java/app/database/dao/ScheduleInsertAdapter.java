package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.ScheduleEntity;

import l2.j_2;
import l2.p_2;
import p2.f_2;

public final class ScheduleInsertAdapter extends j_2 {
  public ScheduleInsertAdapter(final p_2 db) {
    super(db);
  }

  @Override
  @NonNull
  public final String c() {
    // A row that conflicts on a unique key is replaced. Positions 1 to 3 follow brandId, date and
    // expirationDate, and each null field takes Z() instead of n().
    return "INSERT OR REPLACE INTO `ScheduleEntity` (`brandId`,`date`,`expirationDate`) VALUES (?,?,?)";
  }

  @Override
  public final void e(@NonNull final f_2 statement,
      @NonNull final Object object) {
    final ScheduleEntity entity = (ScheduleEntity) object;
    if (entity.brandId == null) {
      statement.Z(1);
    } else {
      statement.n(1, entity.brandId);
    }
    if (entity.date == null) {
      statement.Z(2);
    } else {
      statement.n(2, entity.date);
    }
    if (entity.expirationDate == null) {
      statement.Z(3);
    } else {
      statement.n(3, entity.expirationDate);
    }
  }
}
