package app.playback

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import playback.progress.ContainerProgress

/**
 * Room DAO of the ContainerProgress table: the last audio played in each series or playlist.
 */
@Dao
abstract class BrandDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(progress: ContainerProgress)

    @Query("SELECT * FROM ContainerProgress WHERE section = :section AND containerId = :containerId")
    abstract suspend fun get(section: String, containerId: Long): ContainerProgress?

    @Query("SELECT * FROM ContainerProgress")
    abstract suspend fun getAll(): List<ContainerProgress>

    @Query("DELETE FROM ContainerProgress")
    abstract suspend fun deleteAll()
}
