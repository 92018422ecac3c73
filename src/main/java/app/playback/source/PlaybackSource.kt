package app.playback.source

import tracking2.TrackConsumptionEvent

import java.io.Serializable

/**
 * Implementations resolve playback data from consumption events or a numeric id.
 */
interface PlaybackSource {
  suspend fun load(event: TrackConsumptionEvent): Any?
  suspend fun loadById(id: Long): Serializable?

  suspend fun loadAll(events: Array<TrackConsumptionEvent>): Any?
}
