/*
 * Pairs the given tracker with a new TrackerState created for each holder.
 */
package app.tracking

import app.state.TrackerState
import app.trackers.Tracker
import app.trackers.TrackerSource

class TrackerHolder(@JvmField val tracker: Tracker) : TrackerSource {

    @JvmField
    val state: TrackerState = TrackerState()
}
