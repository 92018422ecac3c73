/*
 * Implements the brand queries declared by BrandDao by hand against a Room database. Writes go
 * through a prebuilt INSERT OR REPLACE adapter and a shared DELETE statement, while reads run raw
 * SELECTs and map each cursor row to a BrandEntity. Every call goes through
 * CoroutinesRoom.execute: writes with the transaction flag set, reads without it but with a
 * CancellationSignal so a cancelled coroutine can stop the query. The adapters and the statement
 * are built once in init and reused on every call. replaceAll wraps the base delete-then-insert
 * sequence in withTransaction so both steps commit or roll back together.
 */
package app.brand.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import brand.BrandEntity
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction

class BrandDaoImpl(
    database: OneDatabase_Impl
) : BrandDao() {
    /**
     * Database that every query and statement runs against; it is also passed to each adapter so
     * they compile their SQL on it.
     */
    val __db: OneDatabase_Impl
    /**
     * Adapter that performs the writes for both upsert and upsertAll; because of the REPLACE
     * clause, a row that clashes with an existing one on a uniqueness constraint replaces it
     * instead of failing.
     */
    val __insertAdapterOfBrandEntity: EntityInsertionAdapter<BrandEntity>
    // Built alongside the insert adapter but used by no method
    private val __upsertAdapterOfBrandEntity: EntityInsertionAdapter<BrandEntity>
    /**
     * Reusable compiled DELETE; every acquire must be paired with a release so the next caller can
     * take it again.
     */
    val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    init {
        this.__db = database
        this.__insertAdapterOfBrandEntity =
            object : EntityInsertionAdapter<BrandEntity>(database) {
                // The column order here fixes the placeholder indexes 1 to 4 that bind fills.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `BrandEntity` (`id`,`name`,`description`,`encodedImages`) VALUES (?,?,?,?)"

                // Binds each nullable field by position and sends SQL NULL for a null value, since
                // bindString does not accept null.
                override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: BrandEntity
                ) {
                    val _tmpId: String? = entity.id
                    if (_tmpId == null) statement.bindNull(1) else statement.bindString(1, _tmpId)
                    val _tmpName: String? = entity.name
                    if (_tmpName == null) statement.bindNull(2) else statement.bindString(2, _tmpName)
                    val _tmpDescription: String? = entity.description
                    if (_tmpDescription == null) statement.bindNull(3) else statement.bindString(3, _tmpDescription)
                    val _tmpEncodedImages: String? = entity.encodedImages
                    if (_tmpEncodedImages == null) statement.bindNull(4) else statement.bindString(4, _tmpEncodedImages)
                }

            }
        this.__upsertAdapterOfBrandEntity =
            object : EntityInsertionAdapter<BrandEntity>(database) {
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `BrandEntity` (`id`,`name`,`description`,`encodedImages`) VALUES (?,?,?,?)"

                override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: BrandEntity
                ) {
                    val _tmpId: String? = entity.id
                    if (_tmpId == null) statement.bindNull(1) else statement.bindString(1, _tmpId)
                    val _tmpName: String? = entity.name
                    if (_tmpName == null) statement.bindNull(2) else statement.bindString(2, _tmpName)
                    val _tmpDescription: String? = entity.description
                    if (_tmpDescription == null) statement.bindNull(3) else statement.bindString(3, _tmpDescription)
                    val _tmpEncodedImages: String? = entity.encodedImages
                    if (_tmpEncodedImages == null) statement.bindNull(4) else statement.bindString(4, _tmpEncodedImages)
                }

            }
        // Clears every row; being shared, repeated deleteAll calls reuse one compiled statement.
        this.__preparedStmtOfDeleteAll =
            object : SharedSQLiteStatement(database) {
                override fun createQuery(): String = "DELETE FROM BrandEntity"
            }
    }

    /**
     * Runs the single insert on Room's executor inside a transaction (the true flag) and suspends
     * until it finishes.
     */
    override suspend fun upsert(brand: BrandEntity) {
        CoroutinesRoom.execute(
            __db,
            true,
            object : java.util.concurrent.Callable<Unit?> {
                public override fun call() {
                    __insertAdapterOfBrandEntity.insert(brand)
                }
            }
        )
    }

    override suspend fun upsertAll(brand: ArrayList<BrandEntity>) {
        CoroutinesRoom.execute(
            __db,
            true,
            object : java.util.concurrent.Callable<Unit?> {
                public override fun call() {
                    // The list overload inserts the entries one after another with the same
                    // statement, so of two entries with the same id the later one is what stays;
                    // an empty list writes nothing.
                    __insertAdapterOfBrandEntity.insert(brand)
                }
            }
        )
    }

    override suspend fun getAll(): ArrayList<BrandEntity> {
        val _sql: String = "SELECT * FROM BrandEntity"
        // Takes a pooled query object with zero arguments; the finally block hands it back through
        // release.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Lets a cancelled coroutine cancel the running query.
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // The false flag means reads run outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
            java.util.concurrent.Callable<ArrayList<BrandEntity>> {
            @Suppress("UNCHECKED_CAST")
            @Throws(java.lang.Exception::class)
            public override fun call(): ArrayList<BrandEntity> {
                val _cursor: Cursor = __db.query(_statement, _cancellationSignal)
                try {
                    // Columns are looked up by name, so the mapping does not depend on the order
                    // of SELECT *; a missing column throws IllegalArgumentException.
                    val _cursorIndexOfId: Int = _cursor.getColumnIndexOrThrow("id")
                    val _cursorIndexOfName: Int = _cursor.getColumnIndexOrThrow("name")
                    val _cursorIndexOfDescription: Int = _cursor.getColumnIndexOrThrow("description")
                    val _cursorIndexOfEncodedImages: Int = _cursor.getColumnIndexOrThrow("encodedImages")
                    val _result: ArrayList<BrandEntity> = ArrayList<BrandEntity>()
                    // Each row becomes one entity; an empty table gives an empty list, not null.
                    while (_cursor.moveToNext()) {
                        val _item: BrandEntity
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null
                        else _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpDescription: String?
                        if (_cursor.isNull(_cursorIndexOfDescription)) _tmpDescription = null
                        else _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                        val _tmpEncodedImages: String?
                        if (_cursor.isNull(_cursorIndexOfEncodedImages)) _tmpEncodedImages = null
                        else _tmpEncodedImages = _cursor.getString(_cursorIndexOfEncodedImages)
                        // id, name and description are forced non-null, so a row with NULL in any
                        // of them makes the whole call throw NullPointerException; encodedImages
                        // may stay null.
                        _item = BrandEntity(_tmpId!!, _tmpName!!, _tmpDescription!!, _tmpEncodedImages)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs on success and on exception, closing the cursor and returning the query
                    // object to the pool.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    override suspend fun findByIdLike(id: String): BrandEntity? {
        // LIKE rather than =, so % and _ in id act as wildcards: "br%" matches both "brand1" and
        // "brx", and SQLite compares ASCII letters without regard to case here.
        val _sql: String = "SELECT * FROM BrandEntity WHERE id LIKE ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: kotlin.Int = 1
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
            java.util.concurrent.Callable<BrandEntity?> {
            @Suppress("UNCHECKED_CAST")
            @Throws(java.lang.Exception::class)
            public override fun call(): BrandEntity? {
                val _cursor: Cursor = __db.query(_statement, _cancellationSignal)
                try {
                    val _cursorIndexOfId: Int = _cursor.getColumnIndexOrThrow("id")
                    val _cursorIndexOfName: Int = _cursor.getColumnIndexOrThrow("name")
                    val _cursorIndexOfDescription: Int = _cursor.getColumnIndexOrThrow("description")
                    val _cursorIndexOfEncodedImages: Int = _cursor.getColumnIndexOrThrow("encodedImages")
                    val _result: BrandEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null
                        else _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpDescription: String?
                        if (_cursor.isNull(_cursorIndexOfDescription)) _tmpDescription = null
                        else _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                        val _tmpEncodedImages: String?
                        if (_cursor.isNull(_cursorIndexOfEncodedImages)) _tmpEncodedImages = null
                        else _tmpEncodedImages = _cursor.getString(_cursorIndexOfEncodedImages)
                        _result =
                            BrandEntity(
                                _tmpId!!,
                                _tmpName!!,
                                _tmpDescription!!,
                                _tmpEncodedImages
                            )
                    } else {
                        // No matching row gives null rather than an exception.
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(
            __db,
            true,
            object : java.util.concurrent.Callable<Unit?> {
                public override fun call() {
                    // Borrows the shared statement; the release in finally hands it back even if
                    // the delete throws.
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
                    try {
                        // The affected-row count returned here is discarded.
                        _stmt.executeUpdateDelete()
                    } finally {
                        __preparedStmtOfDeleteAll.release(_stmt)
                    }
                }
            }
        )
    }

    override suspend fun replaceAll(brand: ArrayList<BrandEntity>) {
        // withTransaction opens one transaction around the base method's deleteAll and upsertAll;
        // their own execute calls run inside it, so a failure in the insert also rolls back the
        // delete.
        __db.withTransaction { super.replaceAll(brand) }
    }
}
