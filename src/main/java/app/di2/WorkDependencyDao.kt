/*
 * Answers dependency-table queries with raw Room SQL on a WorkDatabase_Impl, and inserts rows
 * through the W2.c_2 held in runnerContinuation. Only the WorkDatabase_Impl constructor stores the
 * types these methods cast to; after the other two constructors, every method throws
 * ClassCastException. Each query binds the id as its one parameter, reads the cursor, and closes
 * both cursor and statement in finally.
 */
package app.di2

import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao

class WorkDependencyDao : DependencyDao {
    val runnerContinuation : Any
    val __db : Any
    constructor(__db: WorkDatabase_Impl) {
        this.__db = __db
        this.runnerContinuation = W2.c_2(__db)
    }
    constructor(objects: Any) {
        this.__db = objects
        this.runnerContinuation = Thread.currentThread()
    }

    constructor(appComponent: AppComponent, module: ActivityComponent) {
        this.__db = appComponent
        this.runnerContinuation = module
    }

    override fun insertDependency(workDependency: Dependency) {
        // The insert runs between __db.c() and __db.j(). __db.o() is reached only if the W2.c_2
        // call returns normally, and j runs even when that call throws.
        val __db = this.__db as WorkDatabase_Impl
        __db.b()
        __db.c()
        try {
            (this.runnerContinuation as W2.c_2).g(workDependency)
            __db.o()
        } finally {
            __db.j()
        }
    }

    override fun b(str: String?): Boolean {
        // True when the work spec has no prerequisite outside state 2; a spec with no dependency
        // rows also counts zero and yields true.
        val _statement = RoomSQLiteQuery.g(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
        // A null id binds SQL NULL, which matches no row under =, so b(null) returns true, c(null)
        // false and a(null) an empty list.
        if (str == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, str)
        }
        val __db = this.__db as WorkDatabase_Impl
        __db.b()
        var z = false
        val query = DBUtil.b(__db, _statement)
        return try {
            if (query.moveToFirst()) {
                val z2 = query.getInt(0) != 0
                z = z2
            }
            z
        } finally {
            query.close()
            _statement.h()
        }
    }

    override fun c(str: String?): Boolean {
        val _statement = RoomSQLiteQuery.g(1, "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")
        if (str == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, str)
        }
        val __db = this.__db as WorkDatabase_Impl
        __db.b()
        var z = false
        val query = DBUtil.b(__db, _statement)
        return try {
            if (query.moveToFirst()) {
                val z2 = query.getInt(0) != 0
                z = z2
            }
            z
        } finally {
            query.close()
            _statement.h()
        }
    }

    override fun a(str: String?): ArrayList<String?> {
        val arrayList: ArrayList<String?>

        val _statement = RoomSQLiteQuery.g(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (str == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, str)
        }
        val __db = this.__db as WorkDatabase_Impl
        __db.b()
        val query = DBUtil.b(__db, _statement)
        try {
            // Capacity is the row count, so the list does not grow while filling.
            arrayList = ArrayList<String?>(query.getCount())
            while (query.moveToNext()) {
                arrayList.add((if (query.isNull(0)) null else query.getString(0)))
            }
            return arrayList
        } finally {
            query.close()
            _statement.h()
        }
    }
}
