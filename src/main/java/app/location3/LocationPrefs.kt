/*
 * Persists the last location time as a long under a fixed group and key, returning minus 600000
 * when nothing is stored.
 */
package app.location3

import location.LocationTimeStore
import prefs.Prefs

class LocationPrefs(private val _prefs: Prefs) : LocationTimeStore {
    override var lastLocationTime: Long
        get() = _prefs.getLong("OneSignal", "OS_LAST_LOCATION_TIME", -10 * 60 * 1000L)!!
        set(time) {
            _prefs.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", time)
        }
}
