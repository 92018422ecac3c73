/*
 * Describes one playback event in a session, with clip position, sequence number and timestamp,
 * compared and hashed by value over all seven fields; its type is one of a set of singletons
 * looked up by label.
 */
package tracking2

class TrackConsumptionEvent(
    val organizationId: String,
    val clipId: String,
    val sessionId: String,
    val type: EventType,
    val position: Long,
    val seqNumber: Int,
    val timestamp: Long,
) {
    /**
     * Each type is an object, so equality between types is identity and toString prints just the
     * label.
     */
    abstract class EventType {
        abstract fun label(): String

        override fun toString(): String = label()

        object Start : EventType() {
            override fun label(): String = "Start"
        }

        object Stop : EventType() {
            override fun label(): String = "Stop"
        }

        companion object {
            // Event types keyed by their label.
            val typesByName: Map<String, EventType> by lazy {
                // Built on first access and then reused; typesByName["Stop"] returns Stop, and an
                // unknown label returns null.
                arrayOf<EventType>(Start, Stop).associateBy { it.label() }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TrackConsumptionEvent &&
            organizationId == other.organizationId &&
            clipId == other.clipId &&
            sessionId == other.sessionId &&
            type == other.type &&
            position == other.position &&
            seqNumber == other.seqNumber &&
            timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        var result = organizationId.hashCode()
        result = 31 * result + clipId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + type.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so large positions still affect
        // the hash.
        result = 31 * result + position.hashCode()
        result = 31 * result + seqNumber.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String =
        "TrackConsumptionEvent(organizationId=$organizationId, clipId=$clipId, sessionId=$sessionId, " +
            "type=$type, position=$position, seqNumber=$seqNumber, timestamp=$timestamp)"
}
