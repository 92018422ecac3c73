/*
 * Runs a prepared Room query and turns every row of its result into an AudioParentEntity,
 * returning them as a list in cursor order. NULL text columns become null fields, and the pay and
 * type strings go through the DAO's converters. The cursor is closed in a finally, even when a
 * column lookup or a conversion throws.
 */
package app.audio;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.navigation.PayType;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import database.AudioParentEntity;

public final class FindAllItems implements Callable {
    public final AudioDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FindAllItems(AudioDaoImpl dao, RoomSQLiteQuery sqlQuery) {
        this.dao = dao;
        this.query = sqlQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        final AudioDaoImpl dao = this.dao;
        Cursor cursor = DBUtil.query(dao.__db, this.query, false, null);
        ArrayList<AudioParentEntity> list;
        try {
            // Column positions are looked up once by name before the loop, and each lookup throws
            // if the result has no such column, so the query's select list must include all seven.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,"id");
            int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,"brandId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor,"name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor,"description");
            int encodedImagesIndex = CursorUtil.getColumnIndexOrThrow(cursor,"encodedImages");
            int payIndex = CursorUtil.getColumnIndexOrThrow(cursor,"pay");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor,"type");
            // Sized to the row count up front; an empty result yields an empty list, not null.
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String brandId = cursor.isNull(brandIdIndex) ? null : cursor.getString(brandIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String encodedImages = cursor.isNull(encodedImagesIndex) ? null : cursor.getString(encodedImagesIndex);
                // Pay is converted only when present, so a NULL pay stays null; type is read and
                // converted without an isNull check.
                PayType pay = cursor.isNull(payIndex) ? null : dao.stringToPay(cursor.getString(payIndex));
                AudioParentEntity.ParentKind type = dao.stringToParentType(cursor.getString(typeIndex));
                list.add(new AudioParentEntity(id, brandId, name, description, encodedImages, pay, type));
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    // The query is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
