package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.UserState;

import l2.j_2;
import l2.p_2;
import p2.f_2;

public final class UserInsertAdapter extends j_2 {
  public UserInsertAdapter(final p_2 db) {
    super(db);
  }

  @Override
  @NonNull
  public final String c() {
    // A row clashing on a unique key is replaced rather than aborting the insert. Positions 1 to 6
    // follow the column list.
    return "INSERT OR REPLACE INTO `UserEntity` (`provider`,`gigyaId`,`firebaseUid`,`firebaseAuthProvider`,`email`,`isPremium`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void e(@NonNull final f_2 statement, @NonNull final Object object) {
    final UserState.UserEntity entity = (UserState.UserEntity) object;
    if (entity.provider == null) {
      statement.Z(1);
    } else {
      statement.n(1, entity.provider);
    }
    if (entity.gigyaId == null) {
      statement.Z(2);
    } else {
      statement.n(2, entity.gigyaId);
    }
    if (entity.firebaseUid == null) {
      statement.Z(3);
    } else {
      statement.n(3, entity.firebaseUid);
    }
    if (entity.firebaseAuthProvider == null) {
      statement.Z(4);
    } else {
      statement.n(4, entity.firebaseAuthProvider);
    }
    if (entity.email == null) {
      statement.Z(5);
    } else {
      statement.n(5, entity.email);
    }
    final int _tmp;
    // isPremium is stored as an integer, 1 for true and 0 for false. The fetch callables read any
    // nonzero value back as true.
    _tmp = entity.isPremium ? 1 : 0;
    statement.C(6, _tmp);
  }
}
