package app.playback

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import playback.progress.ContainerProgress

/**
 * Room's implementation of BrandDao, the ContainerProgress DAO. The statements and readers live in
 * the task classes of this package, which read the fields below directly.
 */
class BrandDaoImpl(database: OneDatabase_Impl) : BrandDao() {
    @JvmField
    val __db: OneDatabase_Impl = database

    @JvmField
    val __insertionAdapterOfContainerProgress: ContainerProgressInsertAdapter = ContainerProgressInsertAdapter(database)

    @JvmField
    val __preparedStmtOfClearContainerProgress: ContainerProgressDeleteAllQuery = ContainerProgressDeleteAllQuery(database)

    override suspend fun save(progress: ContainerProgress) {
        CoroutinesRoom.execute(__db, true, InsertContainerProgressTask(this, progress))
    }

    override suspend fun get(section: String, containerId: Long): ContainerProgress? {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM ContainerProgress WHERE section = ? AND containerId = ?", 2)
        _statement.bindString(1, section)
        _statement.bindLong(2, containerId)
        // containerId is the key, so the list holds one row at most.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), ContainerProgressListTask(this, _statement))
            .firstOrNull()
    }

    override suspend fun getAll(): List<ContainerProgress> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM ContainerProgress", 0)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), ContainerProgressListTask(this, _statement))
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(__db, true, ClearContainerProgressTask(this))
    }
}
