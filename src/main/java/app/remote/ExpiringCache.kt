/*
 * Keeps values in memory stamped with SystemClock.elapsedRealtime, while subclasses set the
 * maximum age and log tag. A value stays fresh while its age is below maxAgeMillis.
 */
package app.remote

import android.os.SystemClock
import timber.log.Timber

abstract class ExpiringCache {
    val entries = LinkedHashMap<String, Pair<Long, Any>>()

    abstract fun maxAgeMillis(): Long
    abstract fun logTag(): String

    fun isFresh(key: String): Boolean {
        val savedAt = entries[key]?.first ?: return false
        // With maxAgeMillis 1000 and savedAt 5000, a check at 5999 is fresh but one at 6000 is
        // not.
        return SystemClock.elapsedRealtime() - savedAt < maxAgeMillis()
    }

    fun put(toSave: Any, key: String) {
        entries[key] = SystemClock.elapsedRealtime() to toSave
    }

    // Returns Unit when there is no fresh value for the key.
    @Suppress("UNCHECKED_CAST")
    fun <T> getCached(key: String): T {
        val cached = entries[key]
        if (cached != null) {
            val fresh = SystemClock.elapsedRealtime() - cached.first < maxAgeMillis()
            log("Value is fresh: $fresh")
            if (fresh) {
                log("Value from cache")
                return cached.second as T
            }
        }
        // Only getCached evicts stale entries; isFresh leaves them in place.
        if (entries.remove(key) != null) {
            log("Value was old")
        } else {
            log("Value not found into cache")
        }
        return Unit as T
    }

    fun log(msg: String) {
        Timber.tag(logTag())
        Timber.d(msg)
    }
}
