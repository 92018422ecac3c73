package app.trackers

/**
 * Something that hands a [Tracker] to the use cases.
 */
interface TrackerSource
