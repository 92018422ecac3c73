package app.navigation

/**
 * A narrowing of a keyword search, sent by name. The search screen asks for the full episodes of
 * series with `serie`.
 */
enum class ItemFilter {
    serie
}
