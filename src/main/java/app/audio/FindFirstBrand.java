/*
 * Runs a prepared Room query and maps only the first row of the result to an AudioParentEntity, or
 * returns null when there are no rows. NULL text and pay columns become null fields, and the pay
 * and type strings are turned into their types by the DAO's converters.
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

public final class FindFirstBrand implements Callable {
    public final AudioDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FindFirstBrand(AudioDaoImpl dao, RoomSQLiteQuery sqlQuery) {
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
            // Each index lookup throws if the result lacks that column, and all seven run before
            // any row is read, so this holds even for an empty result.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,"id");
            int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,"brandId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor,"name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor,"description");
            int encodedImagesIndex = CursorUtil.getColumnIndexOrThrow(cursor,"encodedImages");
            int payIndex = CursorUtil.getColumnIndexOrThrow(cursor,"pay");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor,"type");
            // moveToFirst is false for an empty result, which selects the null branch; any rows
            // after the first are never read.
            if (cursor.moveToFirst()) {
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
            // Released right after the cursor closes, rather than left for a finalizer, so the
            // query is returned as soon as this call ends, whatever the outcome.
            query.release();
        }

        return result;
    }
}
