/*
 * Immutable pair of Long values, id and last, compared by value.
 */
package audio.state

data class AudioContainerState(
    val id: Long,
    val last: Long
)
