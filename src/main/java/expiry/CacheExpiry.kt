package expiry

import app.cache.SeriesCache
import org.joda.time.DateTime

/**
 * True while [entry] is younger than its expiry span; a missing entry is never valid.
 */
fun isCacheEntryValid(entry: SeriesCache.CacheEntry?): Boolean =
    entry != null && entry.date.plus(entry.expiresAfter).isAfter(DateTime.now(entry.date.zone))
