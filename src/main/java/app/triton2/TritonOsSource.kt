/*
 * Sends a batch of consumption events to the remote event API and turns the outcome into an
 * EventResponse. The events are converted one by one into remote events and wrapped in a single
 * body that is posted under the batch's organization id. The call runs inside safeCall, and the
 * DataResult it returns decides between an error response and the server's Enabled flag.
 */
package app.triton2

import app.api.EventApi
import app.remote.RemoteSource
import data.result.DataResult
import it.android.gedi.onepodcast.framework.network.model.triton.EventBodyRemote
import it.android.gedi.onepodcast.framework.network.model.triton.EventResponseRemote
import it.android.gedi.onepodcast.framework.network.model.triton.TrackConsumptionEventRemote
import tracking2.EventBody
import tracking2.EventResponse
import tracking2.TrackConsumptionEvent
import triton.TritonSource

class TritonOsSource(
    val service: EventApi
) : RemoteSource(), TritonSource {
    override suspend fun sendEvents(eventBody: EventBody): EventResponse {
        val result: DataResult<EventResponseRemote> = safeCall {
            val source: String = "MobileApp"
            // Filled in the same order as eventBody.events, with one remote event per input event.
            val remoteEvents: MutableList<TrackConsumptionEventRemote> = mutableListOf()
            // Position is divided by 1000 as a float, so 2500 becomes 2.5, and Timestamp is also
            // divided by 1000.
            eventBody.events.forEach { event: TrackConsumptionEvent ->
                remoteEvents.add(
                    TrackConsumptionEventRemote(
                        OrganizationId = event.organizationId,
                        ClipId = event.clipId,
                        SessionId = event.sessionId,
                        Type = event.type.label(),
                        Position = event.position / 1000.toFloat(),
                        SeqNumber = event.seqNumber,
                        Timestamp = (event.timestamp / 1000.toLong())
                    )
                )
            }
            // Every body sent here uses the source "MobileApp" and has Completed set to true.
            service.postEvents(
                eventBody.organizationId,
                EventBodyRemote(
                    Source = source,
                    Events = remoteEvents,
                    Completed = true
                )
            )
        }

        // This is the payload of a SuccessResult and null for any other result type.
        val success: EventResponseRemote? = (result as? DataResult.SuccessResult)?.data

        // Any non-success result is reported as an error with tracking disabled.
        return if(success == null) {
            EventResponse(
                hasError = true,
                enabled = false,
                dataResult = result
            )
        } else {
            // Only a SuccessResult reaches this branch, so hasError is always false here.
            EventResponse(
                hasError = result !is DataResult.SuccessResult,
                enabled = success.Enabled,
                dataResult = result
            )
        }
    }
}
