/*
 * Implements ResultListener by handing each player action params object, unchanged, to the
 * FavoritesListener's trackPlayerAction call.
 */
package tracking

import app.favorites.listener.FavoritesListener
import app.tracking2.PlayerActionParams
import listener.ResultListener

class PlayerActionTracker(val trackerRepository: FavoritesListener) : ResultListener {
    override fun track(trackPlayerActionParams: PlayerActionParams) {
        trackerRepository.trackPlayerAction(trackPlayerActionParams)
    }
}
