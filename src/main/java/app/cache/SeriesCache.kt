/*
 * Gives subclasses an insertion-ordered map of series entries, each recording its date, value and
 * lifetime.
 */
package app.cache

import org.joda.time.DateTime
import org.joda.time.Duration

import it.android.gedi.onepodcast.domain.model.content.Series

abstract class SeriesCache {
  // 15 minutes, in milliseconds
  val defaultExpireDuration: Duration = Duration(60000 * 15L)
  val cache: LinkedHashMap<String, CacheEntry?> = LinkedHashMap()

  data class CacheEntry(
    val date: DateTime,
    val value: Series,
    val expiresAfter: Duration
  )
}
