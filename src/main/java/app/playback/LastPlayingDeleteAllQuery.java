package app.playback;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class LastPlayingDeleteAllQuery extends v_2 {
  public LastPlayingDeleteAllQuery(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // There is no WHERE clause, so every LastPlaying row is removed.
    return "DELETE FROM LastPlaying";
  }
}
