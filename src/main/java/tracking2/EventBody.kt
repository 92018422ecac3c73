/*
 * Carries one organization's batch of consumption events with value equality over its three
 * fields; toString also reports completed=true, which no field holds.
 */
package tracking2

class EventBody(
    val organizationId: String,
    val source: EventSource.Default,
    val events: ArrayList<TrackConsumptionEvent>
) {
    abstract class EventSource {
        object Default : EventSource()
    }

    /**
     * Events compare element by element in list order, so reordered events differ; editing the
     * mutable list changes this result and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is EventBody &&
            organizationId == other.organizationId &&
            source == other.source &&
            events == other.events
    }

    // The body is always sent as completed.
    override fun hashCode(): Int {
        var result = organizationId.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + events.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String =
        "EventBody(organizationId=$organizationId, source=$source, events=$events, completed=true)"
}
