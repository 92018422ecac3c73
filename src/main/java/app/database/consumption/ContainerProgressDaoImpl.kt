/*
 * Stores and reads queued consumption events through Room. Both inserts go through
 * insertInTransaction inside a write call. The time query binds its single parameter and hands the
 * statement to LoadEventsTask, and deletion hands the event to DeleteEventTask. The three fields
 * are set in the constructor, so they exist before any call.
 */
package app.database.consumption

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.model.TrackConsumptionEvent
import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl
import java.util.concurrent.Callable

/**
 * Room's implementation of ContainerProgressDao. LoadEventsTask and DeleteEventTask read the
 * fields below directly.
 */
class ContainerProgressDaoImpl(db: OneDatabase_Impl) : ContainerProgressDao() {
    @JvmField
    val database: OneDatabase_Impl = db

    @JvmField
    val insertAdapter: TrackConsumptionInsertAdapter = TrackConsumptionInsertAdapter(db)

    @JvmField
    val deleteAdapter: TrackConsumptionDeleteAdapter = TrackConsumptionDeleteAdapter(db)

    override suspend fun insert(event: TrackConsumptionEvent) {
        // A single event takes the same transactional path as a batch of one.
        CoroutinesRoom.execute(database, true, Callable { insertInTransaction(listOf(event)) })
    }

    override suspend fun insertAll(vararg events: TrackConsumptionEvent) {
        // One transaction for the whole batch: either every event is stored or none is.
        CoroutinesRoom.execute(database, true, Callable { insertInTransaction(events.asList()) })
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getEventsBefore(timestamp: Long): List<TrackConsumptionEvent> {
        // The same SQL as the base class's @Query, with the one placeholder bound just below.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM TrackConsumptionEvent WHERE timestamp < ? ORDER BY timestamp", 1)
        _statement.bindLong(1, timestamp)
        // Passing false runs the read outside a transaction, and the CancellationSignal lets a
        // cancelled coroutine stop the query; the cast relies on LoadEventsTask returning the
        // event list.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), LoadEventsTask(this, _statement)) as List<TrackConsumptionEvent>
    }

    override suspend fun delete(event: TrackConsumptionEvent) {
        // Runs as a write, like the inserts.
        CoroutinesRoom.execute(database, true, DeleteEventTask(this, event))
    }

    private fun insertInTransaction(events: List<TrackConsumptionEvent>) {
        database.beginTransaction()
        try {
            insertAdapter.insert(events)
            // Without this mark, endTransaction rolls back, so an exception thrown by the adapter
            // discards every row of the batch.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
