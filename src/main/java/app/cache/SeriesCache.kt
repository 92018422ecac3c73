package app.cache

import org.joda.time.DateTime
import org.joda.time.Duration

import it.android.gedi.onepodcast.domain.model.content.Series

abstract class SeriesCache {
  // 15 minutes, in milliseconds
  private val lifetime: Duration = Duration(60000 * 15L)
  private val entries: LinkedHashMap<Long, ToCache?> = LinkedHashMap()

  /**
   * Each entry keeps its own expiry span beside the cached Series.
   */
  private data class ToCache(
    val date: DateTime,
    val value: Series,
    val expiresAfter: Duration
  )
}
