package app.navigation

/**
 * A search result kind. The search API gets the names as they are, comma-joined ("Audio", "Serie"),
 * so the spelling is the API's.
 */
enum class MediaType {
    Audio,
    Program,
    Serie
}
