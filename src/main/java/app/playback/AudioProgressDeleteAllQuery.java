package app.playback;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class AudioProgressDeleteAllQuery extends v_2 {
  public AudioProgressDeleteAllQuery(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // There is no WHERE clause, so this empties the whole AudioProgress table.
    return "DELETE FROM AudioProgress";
  }
}
