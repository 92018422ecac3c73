/*
 * Builds an insert-or-replace of one BrandEntity row: c() gives the SQL with four placeholders,
 * and e() fills them from an entity's fields, each by position.
 */
package app.brand.dao;

import androidx.annotation.NonNull;

import brand.BrandEntity;

import l2.p_2;

public final class BrandEntityInsertAdapter extends l2.j_2 {
    @Override
    @NonNull
    public final String c() {
        // OR REPLACE makes a row whose key clashes with an existing row take that row's place
        // instead of failing.
        return "INSERT OR REPLACE INTO `BrandEntity` (`id`,`name`,`description`,`encodedImages`) VALUES (?,?,?,?)";
    }

    @Override
    public final void e(@NonNull p2.f_2 supportStatement, @NonNull Object obj) {
        // Indices 1 to 4 follow the column list in c(). For each field, Z gets the index when the
        // field is null and n gets the index and value otherwise, so reordering columns means
        // changing every index.
        BrandEntity brandEntity = (BrandEntity) obj;
        String str = brandEntity.id;
        if (str == null) {
            supportStatement.Z(1);
        } else {
            supportStatement.n(1, str);
        }
        String str2 = brandEntity.name;
        if (str2 == null) {
            supportStatement.Z(2);
        } else {
            supportStatement.n(2, str2);
        }
        String str3 = brandEntity.description;
        if (str3 == null) {
            supportStatement.Z(3);
        } else {
            supportStatement.n(3, str3);
        }
        String str4 = brandEntity.encodedImages;
        if (str4 == null) {
            supportStatement.Z(4);
        } else {
            supportStatement.n(4, str4);
        }
    }

    public BrandEntityInsertAdapter(p_2 database) {
        super(database);
    }
}
