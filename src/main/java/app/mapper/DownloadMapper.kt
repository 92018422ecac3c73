package app.mapper

import tracking2.TrackConsumptionEvent

// The Room row of a Triton consumption event; it has not been sent yet.
fun TrackConsumptionEvent.toDownloadEntity() = app.model.TrackConsumptionEvent(
    organizationId = organizationId,
    type = type.label(),
    position = position,
    timestamp = timestamp,
    sessionId = sessionId,
    seqNumber = seqNumber,
    clipId = clipId,
    attemptToSend = 0
)
