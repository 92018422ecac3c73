package playback.progress

/**
 * Playback position of one audio item, kept in whole seconds.
 */
data class AudioProgress(
    val audioId: String,
    val seconds: Long
)
