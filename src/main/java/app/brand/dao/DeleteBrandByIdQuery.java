package app.brand.dao;

import androidx.annotation.NonNull;

import l2.p_2;
import l2.v_2;

public final class DeleteBrandByIdQuery extends v_2 {
    @Override
    @NonNull
    public final String c() {
        // LIKE is used, not =, so the bound id is matched as a pattern.
        return "DELETE FROM BrandEntity WHERE id LIKE ?";
    }

    public DeleteBrandByIdQuery(p_2 database) {
        super(database);
    }
}
