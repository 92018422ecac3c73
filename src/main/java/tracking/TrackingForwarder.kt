/*
 * Forwards login params, including a null value, straight to the FavoritesListener's trackLogin.
 */
package tracking

import app.favorites.listener.FavoritesListener
import app.tracking2.LoginParams

class TrackingForwarder(val trackerRepository: FavoritesListener) {
    fun track(loginParams: LoginParams?) {
        trackerRepository.trackLogin(loginParams)
    }
}
