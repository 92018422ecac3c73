package app.tracking2

/**
 * Equality and hash use action alone; openFrom exists only in toString.
 */
data class PlayerActionParams(
    val action: PlayerAction,
) {
    // openFrom is always null
    override fun toString(): String = "TrackPlayerActionParams(openFrom=null, action=$action)"
}
