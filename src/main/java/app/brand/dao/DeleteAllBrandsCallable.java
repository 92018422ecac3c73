/*
 * Runs one statement taken from the DAO's upsertAdapter field between c() and j() calls on its
 * database field, and returns Unit when it completes.
 */
package app.brand.dao;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import l2.p_2;
import l2.v_2;

public final class DeleteAllBrandsCallable implements Callable {
    public final BrandDaoImpl daoImpl;

    public DeleteAllBrandsCallable(BrandDaoImpl brandDaoImpl) {
        this.daoImpl = brandDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        Unit unit;
        v_2 deleteStatement = this.daoImpl.upsertAdapter;
        p_2 transaction = this.daoImpl.database;
        // Nested finally blocks make j() run even if q() or o() throws, and d() get the statement
        // back even if c() throws; o() is reached only after q() returns.
        p2.f_2 supportStatement = deleteStatement.a();
        try {
            transaction.c();
            try {
                supportStatement.q();
                transaction.o();
                unit = Unit.INSTANCE;
            } finally {
                transaction.j();
            }
        } finally {
            deleteStatement.d(supportStatement);
        }
        return unit;
    }
}
