/*
 * Hands a whole list of brands to insertionAdapter.h in one call, inside a single c()/j() bracket,
 * and returns Unit.
 */
package app.brand.dao;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import l2.p_2;

public final class InsertBrandsCallable implements Callable {
    public final BrandDaoImpl database;
    public final ArrayList brands;

    public InsertBrandsCallable(BrandDaoImpl brandDaoImpl, ArrayList arrayList) {
        this.database = brandDaoImpl;
        this.brands = arrayList;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        p_2 transaction = this.database.database;
        transaction.c();
        try {
            // The raw list is passed as is; if h throws, o() is skipped and j() still runs in
            // finally.
            this.database.insertionAdapter.h(this.brands);
            transaction.o();
            return Unit.INSTANCE;
        } finally {
            transaction.j();
        }
    }
}
