package app.brand.dao;

import android.database.Cursor;

import brand.BrandEntity;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class GetBrandCallable implements Callable {
    public final BrandDaoImpl database;
    public final RoomSQLiteQuery query;

    public GetBrandCallable(BrandDaoImpl brandDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.database = brandDaoImpl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Indexes are resolved from column names once, before any row is read, so the query's
            // column order does not matter.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int encodedImagesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encodedImages");
            BrandEntity brandEntity = null;
            String string = null;
            // Only the first row is read. An empty result leaves brandEntity null, and callers get
            // null, not an exception.
            if (cursor.moveToFirst()) {
                brandEntity = new BrandEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), !cursor.isNull(encodedImagesIndex) ? cursor.getString(encodedImagesIndex) : string);
            }
            return brandEntity;
        } finally {
            // The cursor is closed and query.release() runs even when reading a row throws.
            cursor.close();
            this.query.release();
        }
    }
}
