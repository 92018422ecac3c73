package app.playback

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import playback.progress.AudioProgress

/**
 * Room's implementation of AudioSource. The statements and readers live in the task classes of
 * this package, which read the fields below directly.
 */
class AudioProgressDao(database: OneDatabase_Impl) : AudioSource() {
    @JvmField
    val __db: OneDatabase_Impl = database

    @JvmField
    val __insertionAdapterOfAudioProgress: AudioProgressInsertAdapter = AudioProgressInsertAdapter(database)

    @JvmField
    val __preparedStmtOfClearAudioProgress: AudioProgressDeleteAllQuery = AudioProgressDeleteAllQuery(database)

    override suspend fun save(progress: AudioProgress) {
        CoroutinesRoom.execute(__db, true, InsertAudioProgressTask(this, progress))
    }

    override suspend fun get(audioId: String): AudioProgress? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM AudioProgress WHERE audioId = ?", 1)
        _statement.bindString(1, audioId)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), AudioProgressByIdQuery(this, _statement))
    }

    override suspend fun getAll(): List<AudioProgress> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM AudioProgress", 0)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), AudioProgressListTask(this, _statement))
    }

    override suspend fun getAllAudioStates(audioIds: List<String>): List<AudioProgress> {
        // One placeholder per id, so every id is bound as a value.
        val _sql = "SELECT * FROM AudioProgress WHERE audioId IN (" + audioIds.joinToString(",") { "?" } + ")"
        val _statement = RoomSQLiteQuery.acquire(_sql, audioIds.size)
        audioIds.forEachIndexed { index, id -> _statement.bindString(index + 1, id) }
        // Kind 0 makes ProgressQueryTask read every row as an AudioProgress.
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), ProgressQueryTask(this, _statement, 0)) as List<AudioProgress>
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(__db, true, ClearAudioProgressTask(this))
    }
}
