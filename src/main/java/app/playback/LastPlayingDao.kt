package app.playback

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import playback.progress.LastPlaying

/**
 * Room's implementation of ResumeRepository. The statements and readers live in the task classes
 * of this package, which read the fields below directly.
 */
class LastPlayingDao(database: OneDatabase_Impl) : ResumeRepository() {
    @JvmField
    val __db: OneDatabase_Impl = database

    @JvmField
    val __insertionAdapterOfLastPlaying: LastPlayingInsertAdapter = LastPlayingInsertAdapter(database)

    @JvmField
    val __preparedStmtOfClearLastPlaying: LastPlayingDeleteAllQuery = LastPlayingDeleteAllQuery(database)

    override suspend fun get(): LastPlaying? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM LastPlaying LIMIT 1", 0)
        // Any kind other than 0 makes ProgressQueryTask read one LastPlaying row.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), ProgressQueryTask(this, _statement, 1)) as LastPlaying?
    }

    override suspend fun save(lastPlaying: LastPlaying) {
        CoroutinesRoom.execute(__db, true, InsertLastPlayingTask(this, lastPlaying))
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(__db, true, ClearLastPlayingDaoTask(this))
    }
}
