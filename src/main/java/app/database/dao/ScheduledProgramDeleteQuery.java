package app.database.dao;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class ScheduledProgramDeleteQuery extends v_2 {
  public ScheduledProgramDeleteQuery(final p_2 db) {
    super(db);
  }

  @Override
  @NonNull
  public final String c() {
    // There is no WHERE clause, so every ScheduledProgramEntity row is removed.
    return "DELETE FROM ScheduledProgramEntity";
  }
}
