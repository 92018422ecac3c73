package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.UserState;

import l2.j_2;
import l2.p_2;
import p2.f_2;

public final class UserUpdateAdapter extends j_2 {
  public UserUpdateAdapter(final p_2 db) {
    super(db);
  }

  @Override
  @NonNull
  public final String c() {
    // OR ABORT undoes this statement's changes on a constraint violation. Position 7 feeds the
    // WHERE clause.
    return "UPDATE OR ABORT `UserEntity` SET `provider` = ?,`gigyaId` = ?,`firebaseUid` = ?,`firebaseAuthProvider` = ?,`email` = ?,`isPremium` = ? WHERE `provider` = ?";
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
    _tmp = entity.isPremium ? 1 : 0;
    statement.C(6, _tmp);
    // provider is bound to both SET and WHERE, so this update never changes a row's provider. It
    // only rewrites the other five columns of the matching row.
    if (entity.provider == null) {
      statement.Z(7);
    } else {
      statement.n(7, entity.provider);
    }
  }
}
