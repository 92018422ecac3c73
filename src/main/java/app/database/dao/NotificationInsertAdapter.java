package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.NotificationEntity;

import l2.j_2;
import l2.p_2;
import p2.f_2;

public final class NotificationInsertAdapter extends j_2 {
  public NotificationInsertAdapter(final p_2 db) {
    super(db);
  }

  @Override
  @NonNull
  public final String c() {
    // INSERT OR REPLACE deletes any existing row that clashes on a unique key, then inserts.
    // `content-type` must stay backquoted because a bare identifier cannot contain a hyphen.
    return "INSERT OR REPLACE INTO `NotificationEntity` (`timestamp`,`title`,`alert`,`img`,`idcontenuto`,`content-type`,`notification_type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(@NonNull final f_2 statement,
      @NonNull final Object object) {
    final NotificationEntity entity = (NotificationEntity) object;
    // Bind positions follow the column list, from 1 timestamp to 7 notification_type. Only
    // timestamp has no null branch.
    statement.C(1, entity.timestamp);
    if (entity.title == null) {
      statement.Z(2);
    } else {
      statement.n(2, entity.title);
    }
    if (entity.alert == null) {
      statement.Z(3);
    } else {
      statement.n(3, entity.alert);
    }
    if (entity.img == null) {
      statement.Z(4);
    } else {
      statement.n(4, entity.img);
    }
    if (entity.idContent == null) {
      statement.Z(5);
    } else {
      statement.n(5, entity.idContent);
    }
    if (entity.contentType == null) {
      statement.Z(6);
    } else {
      statement.n(6, entity.contentType);
    }
    if (entity.notificationType == null) {
      statement.Z(7);
    } else {
      statement.n(7, entity.notificationType);
    }
  }
}
