package app.brand.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBrandByIdQuery extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        // = is used, not LIKE, so the bound id is matched exactly.
        return "DELETE FROM BrandEntity WHERE id = ?";
    }

    public DeleteBrandByIdQuery(RoomDatabase database) {
        super(database);
    }
}
