package app.playback;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class DeleteLastBySectionByIdQuery extends v_2 {
  public DeleteLastBySectionByIdQuery(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // With LIKE, '%' and '_' in the bound id act as wildcards.
    return "DELETE FROM LastBySection WHERE id LIKE ?";
  }
}
