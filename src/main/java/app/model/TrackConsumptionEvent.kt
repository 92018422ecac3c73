package app.model

/**
 * Data class equality compares every field, including timestamp and attemptToSend.
 */
data class TrackConsumptionEvent(
    val sessionId: String,
    val seqNumber: Int,
    val organizationId: String,
    val clipId: String,
    val type: String,
    val position: Long,
    val timestamp: Long,
    val attemptToSend: Int
)
