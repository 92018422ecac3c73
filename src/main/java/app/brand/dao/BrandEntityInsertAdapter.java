package app.brand.dao;

import androidx.annotation.NonNull;

import brand.BrandEntity;

import androidx.room.RoomDatabase;

public final class BrandEntityInsertAdapter extends androidx.room.EntityInsertionAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        // OR REPLACE means a row that clashes with an existing primary or unique key replaces that
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `BrandEntity` (`id`,`name`,`description`,`encodedImages`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement supportStatement, @NonNull Object obj) {
        // Throws ClassCastException unless obj is a BrandEntity. Positions 1 to 4 follow the
        // column order in c(), and a null field goes to Z instead of n.
        BrandEntity brandEntity = (BrandEntity) obj;
        String str = brandEntity.id;
        if (str == null) {
            supportStatement.bindNull(1);
        } else {
            supportStatement.bindString(1, str);
        }
        String str2 = brandEntity.name;
        if (str2 == null) {
            supportStatement.bindNull(2);
        } else {
            supportStatement.bindString(2, str2);
        }
        String str3 = brandEntity.description;
        if (str3 == null) {
            supportStatement.bindNull(3);
        } else {
            supportStatement.bindString(3, str3);
        }
        String str4 = brandEntity.encodedImages;
        if (str4 == null) {
            supportStatement.bindNull(4);
        } else {
            supportStatement.bindString(4, str4);
        }
    }

    public BrandEntityInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
