package app.brand.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBrandByIdQuery extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        // LIKE is used, not =, so the bound id is matched as a pattern.
        return "DELETE FROM BrandEntity WHERE id LIKE ?";
    }

    public DeleteBrandByIdQuery(RoomDatabase database) {
        super(database);
    }
}
