package playback.progress

/**
 * Position in seconds for one id, keyed by user and brand.
 */
data class LastPlaying(
    val userId :String,
    val brand: String,
    val id:String,
    val seconds: Long,
    val type:String
)
