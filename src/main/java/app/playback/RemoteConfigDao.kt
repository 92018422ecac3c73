package app.playback

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import playback.progress.LastBySection

/**
 * Room DAO of the LastBySection table: the audios listened to last, grouped by section. The id is
 * the key, so an audio saved again moves to its new timestamp instead of appearing twice.
 */
@Dao
abstract class RemoteConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(item: LastBySection)

    /**
     * The newest entry of the section, or null when the section holds none.
     */
    @Query("SELECT * FROM LastBySection WHERE section = :section ORDER BY timeStamp DESC LIMIT 1")
    abstract suspend fun get(section: String): LastBySection?

    @Query("SELECT * FROM LastBySection WHERE section = :section ORDER BY timeStamp DESC LIMIT 1")
    abstract fun observe(section: String): Flow<LastBySection?>

    @Query("SELECT * FROM LastBySection WHERE section = :section ORDER BY timeStamp DESC LIMIT :limit")
    abstract fun observeLatest(limit: Int, section: String): Flow<List<LastBySection>>

    @Query("SELECT * FROM LastBySection")
    abstract suspend fun getAll(): List<LastBySection>

    @Query("DELETE FROM LastBySection WHERE id = :id")
    abstract suspend fun deleteById(id: String)

    @Query("DELETE FROM LastBySection WHERE section = :section")
    abstract suspend fun deleteBySection(section: String)

    @Query("DELETE FROM LastBySection")
    abstract suspend fun deleteAll()

    /**
     * Keeps the 25 newest entries of the section and deletes the older ones.
     */
    @Query("DELETE FROM LastBySection WHERE id IN (SELECT id FROM LastBySection WHERE section=:section ORDER BY timeStamp DESC LIMIT (SELECT COUNT(*) FROM LastBySection WHERE section=:section) OFFSET 25)")
    abstract suspend fun cropToLimit(section: String)
}
