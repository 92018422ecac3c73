package app.cache

import app.math.MathUtils
import app.time.Clock
import app.time.TimeSpan

import it.android.gedi.onepodcast.domain.model.content.Series

abstract class SeriesCache {
  // 15 minutes, in milliseconds
  private val lifetime: TimeSpan = TimeSpan(MathUtils.multiply(60000, 15L))
  private val entries: LinkedHashMap<Long, ToCache?> = LinkedHashMap()

  /**
   * Each entry keeps its own expiry span beside the cached Series.
   */
  private data class ToCache(
    val date: Clock,
    val value: Series,
    val expiresAfter: TimeSpan
  )
}
