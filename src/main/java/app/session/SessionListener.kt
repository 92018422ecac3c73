package app.session

/**
 * Listen for changes to the session.
 */
internal interface SessionListener {
    /**
     * Fired when the session begins.
     */
    fun onSessionStarted()

    /**
     * Fired while a session is active.
     */
    fun onSessionActive()

    /**
     * Fired when the session ends
     * @param duration The duration of the session
     */
    fun onSessionEnded(duration: Long)
}
