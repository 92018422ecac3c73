/*
 * Carries a single FavoritesListener reference for callers to read and defines nothing else.
 */
package tracking

import app.favorites.listener.FavoritesListener

class TrackerRepositoryCarrier(val trackerRepository: FavoritesListener)
