package app.trackers

/**
 * Tracks account events the analytics data sources do not carry (a finished registration).
 */
interface Tracker {
    fun trackRegistration()
}
