package app.media.source

/**
 * Thrown when a catalog cannot become a playable source (no playable item left after filtering).
 */
class MediaSourceException(message: String) : Exception(message)
