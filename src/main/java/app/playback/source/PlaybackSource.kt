/*
 * Declares suspending operations that load, bulk-load and delete consumption events, and list
 * those before an id.
 */
package app.playback.source

import tracking2.TrackConsumptionEvent

import java.io.Serializable

interface PlaybackSource {
  suspend fun load(event: TrackConsumptionEvent): Any?
  suspend fun getEventsBefore(id: Long): List<TrackConsumptionEvent>

  suspend fun loadAll(events: Array<TrackConsumptionEvent>): Any?

  suspend fun delete(event: TrackConsumptionEvent)
}
