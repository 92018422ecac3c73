/*
 * Backs the LastBySection DAO with Room by hand. Each read acquires a RoomSQLiteQuery, binds the
 * section and passes it to a reader task. Each write goes through CoroutinesRoom.execute with its
 * inTransaction flag set, using either a task class or an inline Callable. get and observe take
 * the newest row of a section and reduce the list to one value. observeLatest re-emits whenever
 * the LastBySection table changes. deleteBySection and cropToLimit share executeDelete to bind and
 * run reusable statements.
 */
package app.playback

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import playback.progress.LastBySection

/**
 * Room's implementation of RemoteConfigDao. The statements and readers live in the task classes
 * of this package, which read the fields below directly.
 */
class LastBySectionDao(database: OneDatabase_Impl) : RemoteConfigDao() {
    /**
     * The database every task and every executeDelete transaction runs against.
     */
    @JvmField
    val __db: OneDatabase_Impl = database

    @JvmField
    val __insertionAdapterOfLastBySection: LastBySectionInsertAdapter = LastBySectionInsertAdapter(database)

    @JvmField
    val __preparedStmtOfDeleteById: DeleteLastBySectionByIdQuery = DeleteLastBySectionByIdQuery(database)

    @JvmField
    val __preparedStmtOfClearLastPlaying: LastBySectionDeleteAllQuery = LastBySectionDeleteAllQuery(database)

    @JvmField
    val __preparedStmtOfCropToLimit: LastBySectionTrimQuery = LastBySectionTrimQuery(database)

    /**
     * One compiled statement reused across calls; executeDelete acquires it and releases it around
     * each use.
     */
    @JvmField
    val __preparedStmtOfDeleteBySection: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM LastBySection WHERE section = ?"
    }

    override suspend fun save(item: LastBySection) {
        CoroutinesRoom.execute(__db, true, InsertLastBySectionTask(this, item))
    }

    override suspend fun get(section: String): LastBySection? {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM LastBySection WHERE section = ? ORDER BY timeStamp DESC LIMIT 1", 1)
        _statement.bindString(1, section)
        // The query returns at most one row, so firstOrNull gives null when the section holds no
        // entries.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), LastBySectionListTask(this, _statement))
            .firstOrNull()
    }

    override fun observe(section: String): Flow<LastBySection?> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM LastBySection WHERE section = ? ORDER BY timeStamp DESC LIMIT 1", 1)
        _statement.bindString(1, section)
        // The callable keeps its query for every re-run of the flow and releases it when collected.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("LastBySection"), LastBySectionListCallable(this, _statement))
            .map { it.firstOrNull() }
    }

    /**
     * The limit is bound as a long to the second placeholder; with limit 5, this yields the five
     * newest rows of the section, fetched again on every table change.
     */
    override fun observeLatest(limit: Int, section: String): Flow<List<LastBySection>> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM LastBySection WHERE section = ? ORDER BY timeStamp DESC LIMIT ?", 2)
        _statement.bindString(1, section)
        _statement.bindLong(2, limit.toLong())
        return CoroutinesRoom.createFlow(__db, false, arrayOf("LastBySection"), LastBySectionListCursorTask(this, _statement))
    }

    override suspend fun getAll(): List<LastBySection> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM LastBySection", 0)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), LastBySectionListTask(this, _statement))
    }

    override suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(__db, true, DeleteLastBySectionTask(this, id))
    }

    override suspend fun deleteBySection(section: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            executeDelete(__preparedStmtOfDeleteBySection, section)
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(__db, true, ClearLastPlayingTask(this))
    }

    /**
     * With 30 rows in a section, the inner select skips the 25 newest and returns the 5 oldest,
     * which are deleted; with 25 or fewer rows, nothing is deleted.
     */
    override suspend fun cropToLimit(section: String) {
        // Both placeholders of the trim query take the section.
        CoroutinesRoom.execute(__db, true, Callable {
            executeDelete(__preparedStmtOfCropToLimit, section, section)
        })
    }

    // Binds the arguments in order and runs the shared statement in its own transaction.
    private fun executeDelete(query: SharedSQLiteStatement, vararg args: String) {
        val _stmt: SupportSQLiteStatement = query.acquire()
        // SQLite placeholders are 1-based, so the first argument binds to index 1.
        args.forEachIndexed { index, value -> _stmt.bindString(index + 1, value) }
        try {
            __db.beginTransaction()
            // If executeUpdateDelete throws, endTransaction runs without the success mark and
            // rolls back; the outer finally still returns the statement.
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            query.release(_stmt)
        }
    }
}
