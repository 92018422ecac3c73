package app.mapper

import app.model.TrackConsumptionEvent
import tracking.TrackConsumptionEventEntity

fun TrackConsumptionEvent.toDownloadEntity() = TrackConsumptionEventEntity(
    organizationId = organizationId,
    type = type.value,
    position = position,
    timestamp = timestamp,
    trackId = sessionId,
    seqNumber = seqNumber,
    clipId = clipId,
    id = 0
)
