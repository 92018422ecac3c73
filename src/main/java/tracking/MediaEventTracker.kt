/*
 * Forwards each player media event, unchanged, to the FavoritesListener's trackMediaEvent, serving
 * as this MediaEventListener's track implementation.
 */
package tracking

import app.favorites.listener.FavoritesListener
import app.tracking2.PlayerState
import listener.MediaEventListener

class MediaEventTracker(val trackerRepository: FavoritesListener) : MediaEventListener {
    override fun track(trackMediaEvent: PlayerState.Event) {
        trackerRepository.trackMediaEvent(trackMediaEvent)
    }
}
