package app.playback

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import playback.progress.AudioProgress

/**
 * Room DAO of the AudioProgress table: one resume position in seconds per audio.
 */
@Dao
abstract class AudioSource {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(progress: AudioProgress)

    @Query("SELECT * FROM AudioProgress WHERE audioId = :audioId")
    abstract suspend fun get(audioId: String): AudioProgress?

    @Query("SELECT * FROM AudioProgress")
    abstract suspend fun getAll(): List<AudioProgress>

    /**
     * Only the audios with a stored position come back, in no set order.
     */
    @Query("SELECT * FROM AudioProgress WHERE audioId IN (:audioIds)")
    abstract suspend fun getAllAudioStates(audioIds: List<String>): List<AudioProgress>

    @Query("DELETE FROM AudioProgress")
    abstract suspend fun deleteAll()
}
