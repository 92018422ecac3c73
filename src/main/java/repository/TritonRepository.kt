package repository

import app.playback.source.PlaybackSource
import tracking2.EventBody
import tracking2.TrackConsumptionEvent
import triton.TritonSource

/**
 * Triton consumption events: kept in the database until the backend has taken them.
 */
class TritonRepository(
    private val localSource: PlaybackSource,
    private val remoteSource: TritonSource,
) {
    suspend fun saveEvent(event: TrackConsumptionEvent) {
        localSource.load(event)
    }

    suspend fun getPendingEvents(before: Long): List<TrackConsumptionEvent> =
        localSource.getEventsBefore(before)

    /**
     * One batch per organization, as the endpoint takes one organizationId per request. A batch
     * that fails stays stored and goes out again with the next flush.
     */
    suspend fun sendEvents(vararg events: TrackConsumptionEvent) {
        events.groupBy { it.organizationId }.forEach { (organizationId, batch) ->
            val response = remoteSource.sendEvents(
                EventBody(organizationId, EventBody.EventSource.Default, ArrayList(batch))
            )
            if (!response.hasError) {
                batch.forEach { localSource.delete(it) }
            }
        }
    }
}
