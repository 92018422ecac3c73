package id

/**
 * The kind of a network model; each *Remote passes its own constant to its base class. Apart from
 * app.navigation.ContentType, which is the kind of a playable item.
 */
enum class ContentType {
    AUDIO,
    AUTHOR,
    PLAYLIST,
    PROGRAM,
    PROGRAM_SEASON,
    SCHEDULE,
    SCHEDULE_SPEAKER,
    SERIES,
    SERIE_SEASON,
    SPEAKER
}
