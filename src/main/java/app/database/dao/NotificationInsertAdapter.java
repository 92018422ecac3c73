/*
 * Binds one NotificationEntity into a seven-placeholder insert statement that Room's insertion
 * adapter runs. When a new row conflicts with an existing one, it replaces that row instead of
 * failing.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.NotificationEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationInsertAdapter extends EntityInsertionAdapter {
  public NotificationInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // The column order here fixes placeholder indexes 1 to 7 in bind, so adding or reordering a
    // column means renumbering every bind call below.
    return "INSERT OR REPLACE INTO `NotificationEntity` (`timestamp`,`title`,`alert`,`img`,`idcontenuto`,`content-type`,`notification_type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object object) {
    // The cast throws ClassCastException if the adapter is handed any object other than a
    // NotificationEntity.
    final NotificationEntity entity = (NotificationEntity) object;
    // The timestamp is a primitive long and is always bound. Each string field below is bound as
    // SQL NULL when it is null, instead of being passed to bindString.
    statement.bindLong(1, entity.timestamp);
    if (entity.title == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.title);
    }
    if (entity.alert == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.alert);
    }
    if (entity.img == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.img);
    }
    if (entity.idContenuto == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.idContenuto);
    }
    if (entity.contentType == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.contentType);
    }
    if (entity.notificationType == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.notificationType);
    }
  }
}
