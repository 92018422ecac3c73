/*
 * Reads every row of a query's cursor into a list of BrandEntity, mapping four named columns by
 * the index found for each.
 */
package app.brand.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import brand.BrandEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l2.t_2;

public final class GetAllBrandsCallable implements Callable {
    public final BrandDaoImpl database;
    public final t_2 query;

    public GetAllBrandsCallable(BrandDaoImpl brandDaoImpl, t_2 sqlQuery) {
        this.database = brandDaoImpl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        Cursor cursor = n2.b_2.b(this.database.database, this.query);
        try {
            // Column positions are looked up once, before the loop, and reused for every row.
            int idIndex = n2.a_2.a(cursor, "id");
            int nameIndex = n2.a_2.a(cursor, "name");
            int descriptionIndex = n2.a_2.a(cursor, "description");
            int encodedImagesIndex = n2.a_2.a(cursor, "encodedImages");
            // The list is sized from the row count; an empty result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments go in id, name, description, encodedImages order; a NULL column
                // becomes null instead of being read with getString.
                arrayList.add(new BrandEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(encodedImagesIndex) ? null : cursor.getString(encodedImagesIndex)));
            }
            return arrayList;
        } finally {
            // Runs on success and on exception alike, so the cursor is always closed and h() is
            // called on the query.
            cursor.close();
            this.query.h();
        }
    }
}
