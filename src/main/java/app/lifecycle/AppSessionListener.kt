/*
 * Callback contract notified when a session starts and ends.
 */
package app.lifecycle

interface AppSessionListener {
    fun onSessionStarted()

    fun onSessionEnded()
}
