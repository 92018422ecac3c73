package playback.progress

/**
 * Position in seconds for one id, keyed by user and brand.
 */
data class LastPlaying(
    // The Room reader builds this with type before seconds.
    @JvmField val userId :String,
    @JvmField val brand: String,
    @JvmField val id:String,
    @JvmField val type:String,
    @JvmField val seconds: Long
)
