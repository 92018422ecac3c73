/*
 * Immutable record of a Long id and a seconds count, compared by value.
 */
package audio.state

data class AudioState(
    val id: Long,
    val seconds: Long
)
