package app.playback;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class ContainerProgressDeleteAllQuery extends v_2 {
  public ContainerProgressDeleteAllQuery(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // Without a WHERE clause, this clears every ContainerProgress row.
    return "DELETE FROM ContainerProgress";
  }
}
