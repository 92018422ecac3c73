package app.playback;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class LastBySectionTrimQuery extends v_2 {
  public LastBySectionTrimQuery(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // Keeps the 25 newest rows of a section: with 30 rows, the 5 oldest are deleted. Both ? take
    // the same section.
    return "DELETE FROM LastBySection WHERE id IN (SELECT id FROM LastBySection WHERE section=? ORDER BY timeStamp DESC LIMIT (SELECT COUNT(*) FROM LastBySection WHERE section=?) OFFSET 25)";
  }
}
