package playback.progress

/**
 * Playback position of one audio item, kept in whole seconds.
 */
data class AudioProgress(
    // Fields, not getters: the Room adapters in app.playback read them directly.
    @JvmField val audioId: String,
    @JvmField val seconds: Long
)
