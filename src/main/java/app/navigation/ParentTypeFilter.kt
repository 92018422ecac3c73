package app.navigation

/**
 * Which downloaded containers to list. The data layer names the constants SERIES and PROGRAM, the
 * download screens SeriesAndPlaylists and Programs (also as the see-all nav argument, by name);
 * both names must reach the same constant, or the screens would always get empty lists.
 */
enum class ParentTypeFilter {
    SERIES,
    PROGRAM;

    companion object {
        val SeriesAndPlaylists = SERIES
        val Programs = PROGRAM
    }
}
