/*
 * Declares three ways to report an outcome string, one of them carrying a Float value.
 */
package analytics2

interface OutcomeTracker {
    fun addOutcome(outcome: String)
    fun addOutcomeWithValue(outcome: String, value: Float)
    fun addUniqueOutcome(outcome: String)
}
