package app.navigation

/**
 * A favourites section. FavoritesBySection names the constants; the favourites, podcast and radio
 * screens and the topic check name the same sections Episodes, Radio, Programs and
 * SeriesAndPlaylists (series and playlists are loaded together under REELS_SHOTS).
 */
enum class ContentType2 {
    PODCAST,
    RADIO,
    PROGRAMS,
    MUSIC_MIX,
    REELS_SHOTS;

    companion object {
        val Episodes = PODCAST
        val Radio = RADIO
        val Programs = PROGRAMS
        val SeriesAndPlaylists = REELS_SHOTS
    }
}
