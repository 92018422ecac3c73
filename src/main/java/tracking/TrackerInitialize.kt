package tracking

import app.favorites.listener.FavoritesListener

/**
 * Holds the tracker repository the application starts at launch, like the other tracker holders.
 */
class TrackerInitialize(val repository: FavoritesListener)
