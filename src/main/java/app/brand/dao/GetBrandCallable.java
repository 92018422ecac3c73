/*
 * Reads at most one BrandEntity from a query's cursor, or returns null when the query yields no
 * rows.
 */
package app.brand.dao;

import android.database.Cursor;

import brand.BrandEntity;

import java.util.concurrent.Callable;

import l2.t_2;

public final class GetBrandCallable implements Callable {
    public final BrandDaoImpl database;
    public final t_2 query;

    public GetBrandCallable(BrandDaoImpl brandDaoImpl, t_2 sqlQuery) {
        this.database = brandDaoImpl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = n2.b_2.b(this.database.database, this.query);
        try {
            int idIndex = n2.a_2.a(cursor, "id");
            int nameIndex = n2.a_2.a(cursor, "name");
            int descriptionIndex = n2.a_2.a(cursor, "description");
            int encodedImagesIndex = n2.a_2.a(cursor, "encodedImages");
            BrandEntity brandEntity = null;
            String string = null;
            // Only the first row is read and later rows are ignored; with no row, the null set
            // above is returned.
            if (cursor.moveToFirst()) {
                // Each NULL column maps to null; for encodedImages the fallback is the local
                // string, which is null.
                brandEntity = new BrandEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), !cursor.isNull(encodedImagesIndex) ? cursor.getString(encodedImagesIndex) : string);
            }
            return brandEntity;
        } finally {
            // Closing and h() sit in finally, so they also run when reading a row throws.
            cursor.close();
            this.query.h();
        }
    }
}
