/*
 * Passes each navigation params object straight to the FavoritesListener's trackNavigation, adding
 * no logic.
 */
package tracking

import app.favorites.listener.FavoritesListener
import app.tracking2.NavigationParams

class NavTracker(val trackerRepository: FavoritesListener) {
    fun track(trackNavParams: NavigationParams) {
        trackerRepository.trackNavigation(trackNavParams)
    }
}
