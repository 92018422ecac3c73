package app.tracking2

/**
 * Equality and hash use query alone; cameFrom exists only in toString.
 */
data class SearchParams(
    val query: String
) {
    // cameFrom is always null
    override fun toString(): String = "TrackSearchParams(cameFrom=null, query=$query)"
}
