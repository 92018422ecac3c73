/*
 * Holds a Room shared statement whose SQL has no WHERE clause, so it deletes every row of
 * BrandEntity.
 */
package app.brand.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllBrandsQuery extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM BrandEntity";
    }

    public DeleteAllBrandsQuery(RoomDatabase database) {
        super(database);
    }
}
