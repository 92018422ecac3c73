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
            // The same source label goes on every batch sent.
            val source: String = "MobileApp"
            val remoteEvents: MutableList<TrackConsumptionEventRemote> = mutableListOf()
            eventBody.events.forEach { event: TrackConsumptionEvent ->
                remoteEvents.add(
                    TrackConsumptionEventRemote(
                        organizationId = event.organizationId,
                        clipId = event.clipId,
                        sessionId = event.sessionId,
                        eventType = event.type.value(),
                        position = event.position / 1000.toFloat(),
                        seqNumber = event.seqNumber,
                        timestamp = (event.timestamp / 1000.toLong())
                    )
                )
            }
            // All events go in one batched request under the body's organizationId, not each
            // event's own.
            service.postEvents(
                eventBody.organizationId,
                EventBodyRemote(
                    source = source,
                    events = remoteEvents,
                    batch = true
                )
            )
        }

        val success: EventResponseRemote? = (result as? DataResult.SuccessResult)?.data

        // Any non-success result is reported as noInternet with tracking disabled.
        return if(success == null) {
            EventResponse(
                noInternet = true,
                enabled = false,
                response = result
            )
        } else {
            // Only a SuccessResult reaches this branch, so noInternet is always false here.
            EventResponse(
                noInternet = result !is DataResult.SuccessResult,
                enabled = success.enabled,
                response = result
            )
        }
    }
}
