package app.tracking2

/**
 * Equality and hash use value alone; cameFrom exists only in toString.
 */
data class DownloadWifiParams(
    val value: Boolean
) {
    // cameFrom is always null
    override fun toString(): String = "TrackDownloadWifiParams(cameFrom=null, value=$value)"
}
