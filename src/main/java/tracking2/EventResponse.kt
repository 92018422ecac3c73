/*
 * Holds the outcome of an event call as two flags and a result of any payload type, with equality
 * and hashing over all three fields.
 */
package tracking2

import data.result.DataResult

class EventResponse(
    val hasError: Boolean,
    val enabled: Boolean,
    val dataResult: DataResult<*>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventResponse) return false
        if (hasError != other.hasError) return false
        if (enabled != other.enabled) return false
        // Star projection lets results of differing payload types be compared; the answer rests on
        // DataResult's own equals.
        if (dataResult != other.dataResult) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hasError.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + dataResult.hashCode()
        return result
    }

    override fun toString(): String = "EventResponse(hasError=$hasError, enabled=$enabled, dataResult=$dataResult)"
}
