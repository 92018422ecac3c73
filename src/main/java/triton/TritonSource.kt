package triton

import tracking2.EventBody
import tracking2.EventResponse

/**
 * Sends a batch of Triton consumption events to the backend.
 */
interface TritonSource {
    suspend fun sendEvents(eventBody: EventBody): EventResponse
}
