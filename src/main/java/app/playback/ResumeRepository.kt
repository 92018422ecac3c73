package app.playback

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import playback.progress.LastPlaying

/**
 * Room DAO of the LastPlaying table: the audio a guest listened to last. The table is keyed by
 * userId, so saving again for the same user replaces the row.
 */
@Dao
abstract class ResumeRepository {

    /**
     * Only the first row is read; guests all save under one user id, so there is at most one.
     */
    @Query("SELECT * FROM LastPlaying LIMIT 1")
    abstract suspend fun get(): LastPlaying?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(lastPlaying: LastPlaying)

    @Query("DELETE FROM LastPlaying")
    abstract suspend fun deleteAll()
}
