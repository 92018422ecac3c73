/*
 * Passes one BrandEntity to the DAO's insertionAdapter.g between c() and j() on its database
 * field, and returns Unit.
 */
package app.brand.dao;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import brand.BrandEntity;

import l2.p_2;

public final class InsertBrandCallable implements Callable {
    public final BrandDaoImpl database;
    public final BrandEntity brand;

    public InsertBrandCallable(BrandDaoImpl brandDaoImpl, BrandEntity brandEntity) {
        this.database = brandDaoImpl;
        this.brand = brandEntity;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        p_2 transaction = this.database.database;
        transaction.c();
        try {
            // If g throws, o() is skipped, while the finally still calls j().
            this.database.insertionAdapter.g(this.brand);
            transaction.o();
            return Unit.INSTANCE;
        } finally {
            transaction.j();
        }
    }
}
