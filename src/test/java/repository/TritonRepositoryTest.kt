/*
 * Saves three consumption events for two organizations in an in-memory database, sends every
 * pending event through the repository, and checks what the remote received and what is still
 * queued. The remote records each batch as organization id and event count, and answers org-b with
 * an error result. Main-thread queries are allowed so the DAO can be called from the runBlocking
 * test thread.
 */
package repository

import android.app.Application
import androidx.room.Room
import app.triton.TritonOsRoomSource
import data.result.DataResult
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracking2.EventBody
import tracking2.EventResponse
import tracking2.TrackConsumptionEvent
import triton.TritonSource

/**
 * Triton events go out in one batch per organization; a batch the backend refused stays stored
 * for the next flush, a batch it took is removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TritonRepositoryTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OneDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Entries appear in the order the batches went out.
     */
    private val sent = mutableListOf<String>()

    // The backend takes org-a's batch and refuses org-b's.
    private val remote = object : TritonSource {
        override suspend fun sendEvents(eventBody: EventBody): EventResponse {
            sent += eventBody.organizationId + ":" + eventBody.events.size
            val refused = eventBody.organizationId == "org-b"
            return EventResponse(refused, true, if (refused) DataResult.ErrorResult("503") else DataResult.SuccessResult(Unit))
        }
    }

    private val repository = TritonRepository(TritonOsRoomSource(db.getQueueDao()), remote)

    @After
    fun close() = db.close()

    /**
     * seq is passed twice, once unchanged and once as 1000 plus seq, so equal calls build equal
     * events; the last assertion needs that.
     */
    private fun event(org: String, seq: Int) =
        TrackConsumptionEvent(org, "clip", "session-$org", TrackConsumptionEvent.EventType.Start, 0L, seq, 1000L + seq)

    @Test
    fun refusedBatchStaysPending() = runBlocking {
        listOf(event("org-a", 1), event("org-a", 2), event("org-b", 1)).forEach { repository.saveEvent(it) }

        // Every stored event is sent in one vararg call, and the recorded batches show the
        // repository split them by organization: two for org-a, one for org-b.
        repository.sendEvents(*repository.getPendingEvents(5000L).toTypedArray())

        assertEquals(listOf("org-a:2", "org-b:1"), sent)
        // Only org-b's refused event is still pending, compared by equality with a newly built
        // event.
        assertEquals(listOf(event("org-b", 1)), repository.getPendingEvents(5000L))
    }
}
