package app.brand.dao;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class DeleteAllBrandsQuery extends v_2 {
    @Override
    @NonNull
    public final String c() {
        // There is no WHERE clause, so every BrandEntity row is removed.
        return "DELETE FROM BrandEntity";
    }

    public DeleteAllBrandsQuery(p_2 database) {
        super(database);
    }
}
