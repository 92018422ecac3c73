package state

/**
 * What the player is doing, as the session service reports it to the connection and the screens
 * read it: IDLE before anything is prepared, LOADING while buffering, then PLAYING, PAUSED or
 * STOPPED (ended or released).
 */
enum class PlaybackState {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    STOPPED,
}
