package player

/**
 * Where playback stands in the current item, in milliseconds; the connection publishes it while
 * playing.
 */
data class PlaybackProgress(val position: Long)
