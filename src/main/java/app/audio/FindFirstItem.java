/*
 * Runs a prepared Room query and maps the first row of its result, if there is one, to an
 * AudioEntity built from fifteen columns; an empty result gives null. Type, parentType and pay are
 * turned from strings into their types by the DAO's converters, while the other columns are
 * copied, with NULL becoming null wherever the code checks for it. The cursor is closed and the
 * query released in a finally, whether mapping succeeds or throws.
 */
package app.audio;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.navigation.ContentType;
import app.navigation.PayType;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import database.AudioEntity;
import database.AudioParentEntity;

public final class FindFirstItem implements Callable {
    public final AudioDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FindFirstItem(AudioDaoImpl dao, RoomSQLiteQuery sqlQuery) {
        this.dao = dao;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        Object result;
        final OneDatabase_Impl database = this.dao.__db;
        final RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // All fifteen indexes are resolved by name before moveToFirst, so a result missing any
            // of these columns throws even if it has no rows.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,"id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor,"type");
            int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,"brandId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor,"name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor,"description");
            int encodedImagesIndex = CursorUtil.getColumnIndexOrThrow(cursor,"encodedImages");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,"parentId");
            int parentNameIndex = CursorUtil.getColumnIndexOrThrow(cursor,"parentName");
            int parentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor,"parentType");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor,"date");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor,"duration");
            int mp3UrlIndex = CursorUtil.getColumnIndexOrThrow(cursor,"mp3Url");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor,"url");
            int encodedTritonIndex = CursorUtil.getColumnIndexOrThrow(cursor,"encodedTriton");
            int payIndex = CursorUtil.getColumnIndexOrThrow(cursor,"pay");
            if (cursor.moveToFirst()) {
                // Id, type, duration and pay are read without an isNull check, unlike the other
                // columns.
                long id = cursor.getLong(idIndex);
                ContentType type = dao.stringToAudioType(cursor.getString(typeIndex));
                String brandId = cursor.isNull(brandIdIndex) ? null : cursor.getString(brandIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String encodedImages = cursor.isNull(encodedImagesIndex) ? null : cursor.getString(encodedImagesIndex);
                // Boxed so that a NULL parentId stays null and is not confused with a stored
                // number; a row with no parent gives parentId null, not 0.
                Long parentId = cursor.isNull(parentIdIndex) ? null : Long.valueOf(cursor.getLong(parentIdIndex));
                String parentName = cursor.isNull(parentNameIndex) ? null : cursor.getString(parentNameIndex);
                // The parent type string goes through the converter only when present, so a row
                // without a parent gets a null parentType and no NULL reaches the converter.
                AudioParentEntity.ParentKind parentType = cursor.isNull(parentTypeIndex) ? null : dao.stringToParentType(cursor.getString(parentTypeIndex));
                String date = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
                // Duration is read as a primitive int, so this field has no null state.
                int duration = cursor.getInt(durationIndex);
                String mp3Url = cursor.isNull(mp3UrlIndex) ? null : cursor.getString(mp3UrlIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String encodedTriton = cursor.isNull(encodedTritonIndex) ? null : cursor.getString(encodedTritonIndex);
                PayType pay = dao.stringToPay(cursor.getString(payIndex));
                result = new AudioEntity(id, type, brandId, name, description, encodedImages, parentId, parentName, parentType, date, duration, mp3Url, url, encodedTriton, pay);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }
}
