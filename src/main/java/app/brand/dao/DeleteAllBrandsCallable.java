package app.brand.dao;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllBrandsCallable implements Callable {
    public final BrandDaoImpl daoImpl;

    public DeleteAllBrandsCallable(BrandDaoImpl brandDaoImpl) {
        this.daoImpl = brandDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        Unit unit;
        SharedSQLiteStatement deleteStatement = this.daoImpl.upsertAdapter;
        RoomDatabase transaction = this.daoImpl.database;
        // a() is taken before the outer try, so d() in that finally hands the statement back even
        // if c(), q() or o() throws.
        androidx.sqlite.db.SupportSQLiteStatement supportStatement = deleteStatement.acquire();
        try {
            transaction.beginTransaction();
            try {
                supportStatement.executeUpdateDelete();
                transaction.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                transaction.endTransaction();
            }
        } finally {
            deleteStatement.release(supportStatement);
        }
        // This is reached only when the inner block completed, so unit is always Unit.INSTANCE
        // here.
        return unit;
    }
}
