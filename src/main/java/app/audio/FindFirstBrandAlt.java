/*
 * Executes a prepared Room query and builds an AudioParentEntity from the first row only, giving
 * null when the result is empty. Columns holding NULL become null fields, while pay and type are
 * converted from strings by the DAO's converters.
 */
package app.audio;

import android.database.Cursor;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.concurrent.Callable;

import app.navigation.PayType;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import database.AudioParentEntity;

public final class FindFirstBrandAlt implements Callable {
    public final AudioDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FindFirstBrandAlt(AudioDaoImpl dao, RoomSQLiteQuery sqlQuery) {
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
            // All seven column positions are resolved by name before the cursor moves, so a result
            // without one of these columns throws even when it has no rows.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,"id");
            int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,"brandId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor,"name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor,"description");
            int encodedImagesIndex = CursorUtil.getColumnIndexOrThrow(cursor,"encodedImages");
            int payIndex = CursorUtil.getColumnIndexOrThrow(cursor,"pay");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor,"type");
            // An empty result makes moveToFirst return false and the result null; every row past
            // the first is ignored.
            if(cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String brandId = cursor.isNull(brandIdIndex) ? null : cursor.getString(brandIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String encodedImages = cursor.isNull(encodedImagesIndex) ? null : cursor.getString(encodedImagesIndex);
                PayType pay = cursor.isNull(payIndex) ? null : dao.stringToPay(cursor.getString(payIndex));
                AudioParentEntity.ParentKind type = dao.stringToParentType(cursor.getString(typeIndex));
                result = new AudioParentEntity(id, brandId, name, description, encodedImages, pay, type);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            // The query is released in the same finally that closes the cursor, so it is handed
            // back when this call finishes, whether mapping succeeded or threw.
            query.release();
        }

        return result;
    }
}
