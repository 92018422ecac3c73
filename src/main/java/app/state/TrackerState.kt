package app.state

/**
 * The state of one tracker holder; each holder makes its own.
 */
class TrackerState
