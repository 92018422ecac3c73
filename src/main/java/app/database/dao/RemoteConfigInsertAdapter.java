/*
 * Supplies Room with a 28-column insert-or-replace statement for RemoteConfigEntity. Its bind
 * method binds fixed values on every call: SQL NULL for the text columns, 0 for createdAt and the
 * flag columns, and serializer output for null in the list and size columns.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.json.ListJsonConverter;

import com.google.gson.Gson;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RemoteConfigInsertAdapter extends EntityInsertionAdapter {
  public RemoteConfigInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Placeholder positions follow this list: 1 is version, 2 createdAt, 10 and 14 the banner
    // enabled flags, 13 and 17 the banner sizes, 19 and 20 the podcast lists, 21 the allowed
    // brands, 22 and 24 the triton and froomle flags, 27 the popup active flag, and 28 the
    // accessibility URL.
    return "INSERT OR REPLACE INTO `RemoteConfigEntity` (`version`,`createdAt`,`iubenda`,`endpoints_app_apiHost`,`endpoints_app_apiBaseUrl`,`endpoints_lambda_jwt_apiHost`,`endpoints_lambda_jwt_apiBaseUrl`,`advertising_audio_host`,`advertising_audio_adUnit`,`advertising_banner_top_enabled`,`advertising_banner_top_unit`,`advertising_banner_top_fallback`,`advertising_banner_top_sizes`,`advertising_banner_bottom_enabled`,`advertising_banner_bottom_unit`,`advertising_banner_bottom_fallback`,`advertising_banner_bottom_sizes`,`privacy_extendedPrivacyUrl`,`content_podcast_news`,`content_podcast_entertainment`,`remote_brands_allowed`,`triton_isEnabled`,`triton_utmSource`,`froomle_isEnabled`,`new_version_popup_title`,`new_version_popup_description`,`new_version_popup_isActive`,`accessibility_extendedAccessibilityUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final Object object) {
    statement.bindNull(1);
    // createdAt is bound as the number 0, not as NULL.
    statement.bindLong(2, 0L);
    statement.bindNull(3);
    statement.bindNull(4);
    statement.bindNull(5);
    statement.bindNull(6);
    statement.bindNull(7);
    statement.bindNull(8);
    statement.bindNull(9);
    final int _tmp;
    _tmp = 0;
    // Flag columns are stored as integers, 1 for true and 0 for false. Here column 10 gets 0.
    statement.bindLong(10, _tmp);
    statement.bindNull(11);
    statement.bindNull(12);
    // Gson's toJson(Object) turns a null argument into the JSON text null, so column 13 receives
    // that string. The bindNull branch runs only if toJson itself returns null.
    final String _tmp_1 = new Gson().toJson(null);
    if (_tmp_1 == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, _tmp_1);
    }
    final int _tmp_2;
    _tmp_2 = 0;
    statement.bindLong(14, _tmp_2);
    statement.bindNull(15);
    statement.bindNull(16);
    final String _tmp_3 = new Gson().toJson(null);
    if (_tmp_3 == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, _tmp_3);
    }
    statement.bindNull(18);
    // Columns 19 and 20 go through ListJsonConverter instead of Gson, and its result is passed
    // straight to bindString with no null branch.
    final String _tmp_4 = ListJsonConverter.toJson(null);
    statement.bindString(19, _tmp_4);
    final String _tmp_5 = ListJsonConverter.toJson(null);
    statement.bindString(20, _tmp_5);
    // Column 21, the allowed brands, is serialized with Gson in the same way as the banner sizes.
    final String _tmp_6 = new Gson().toJson(null);
    if (_tmp_6 == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, _tmp_6);
    }
    final int _tmp_7;
    _tmp_7 = 0;
    statement.bindLong(22, _tmp_7);
    statement.bindNull(23);
    final int _tmp_8;
    _tmp_8 = 0;
    statement.bindLong(24, _tmp_8);
    statement.bindNull(25);
    statement.bindNull(26);
    final int _tmp_9;
    _tmp_9 = 0;
    statement.bindLong(27, _tmp_9);
    // The last column, the accessibility URL, is bound as SQL NULL like the other URL columns.
    statement.bindNull(28);
  }
}
