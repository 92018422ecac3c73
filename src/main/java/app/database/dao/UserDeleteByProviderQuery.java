package app.database.dao;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class UserDeleteByProviderQuery extends v_2 {
  public UserDeleteByProviderQuery(final p_2 db) {
    super(db);
  }

  @Override
  @NonNull
  public final String c() {
    // SQLite LIKE ignores ASCII case, and % or _ in the bound value act as wildcards.
    return "DELETE FROM UserEntity WHERE provider LIKE ?";
  }
}
