package listener

import app.tracking2.PlayerState

/**
 * What receives the player's media events (MediaEventTracker sends them on to analytics).
 */
interface MediaEventListener {
    fun track(trackMediaEvent: PlayerState.Event)
}
