package app.model

/**
 * Data class equality compares every field, including timestamp and attemptToSend.
 */
data class TrackConsumptionEvent(
    // Fields, not getters: the Room adapters in app.database.consumption read them directly.
    @JvmField val sessionId: String,
    @JvmField val seqNumber: Int,
    @JvmField val organizationId: String,
    @JvmField val clipId: String,
    @JvmField val type: String,
    @JvmField val position: Long,
    @JvmField val timestamp: Long,
    @JvmField val attemptToSend: Int
)
