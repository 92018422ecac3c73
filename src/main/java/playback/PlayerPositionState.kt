/*
 * Holds a duration, a position in milliseconds and a live flag, defaulting to zero and false.
 */
package playback

data class PlayerPositionState(
    val durationMs: Long = 0,
    val positionMs: Long = 0,
    val isLive: Boolean = false,
)
