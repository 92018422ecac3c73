package app.navigation

/**
 * Which end of a program's seasons to take: the first season's start or the last season's end.
 */
enum class SeasonType {
    First,
    Last
}
