package app.database.consumption

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.TrackConsumptionEvent

/**
 * Room DAO of the TrackConsumptionEvent table: Triton consumption events kept until they are sent.
 */
@Dao
abstract class ContainerProgressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(event: TrackConsumptionEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(vararg events: TrackConsumptionEvent)

    /**
     * Events recorded strictly before the given time, oldest first.
     */
    @Query("SELECT * FROM TrackConsumptionEvent WHERE timestamp < :timestamp ORDER BY timestamp")
    abstract suspend fun getEventsBefore(timestamp: Long): List<TrackConsumptionEvent>

    @Delete
    abstract suspend fun delete(event: TrackConsumptionEvent)
}
