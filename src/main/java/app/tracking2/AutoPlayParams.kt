package app.tracking2

/**
 * Equality and hash use value alone; cameFrom exists only in toString.
 */
data class AutoPlayParams(
    val value: Boolean
) {
    // cameFrom is always null
    override fun toString(): String = "TrackAutoPlayParams(cameFrom=null, value=$value)"
}
