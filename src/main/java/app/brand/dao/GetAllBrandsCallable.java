package app.brand.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import brand.BrandEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class GetAllBrandsCallable implements Callable {
    public final BrandDaoImpl database;
    public final RoomSQLiteQuery query;

    public GetAllBrandsCallable(BrandDaoImpl brandDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.database = brandDaoImpl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.database.database, this.query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int encodedImagesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encodedImages");
            // Capacity comes from the row count. An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext from the initial position visits every row once, in the query's order.
            while (cursor.moveToNext()) {
                arrayList.add(new BrandEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(encodedImagesIndex) ? null : cursor.getString(encodedImagesIndex)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and h() run whether or not building a row throws.
            cursor.close();
            this.query.release();
        }
    }
}
