/*
 * Relays each screen view params object directly to the FavoritesListener's trackScreenView, with
 * no checks or changes.
 */
package tracking

import app.favorites.listener.FavoritesListener
import app.tracking2.ScreenViewParams

class ScreenViewTracker(val trackerRepository: FavoritesListener) {
    fun track(trackScreenViewParams: ScreenViewParams) {
        trackerRepository.trackScreenView(trackScreenViewParams)
    }
}
