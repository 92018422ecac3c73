/*
 * Sealed set of screen kinds, each holding an optional origin string in the base class. The ten
 * subclasses with no arguments always pass a null origin. The others take origin from the caller,
 * and some also carry content such as an Audio, Series or Program, or a genre name. None of them
 * are data classes or override equals or toString, so two instances are equal only if they are the
 * same object.
 */
package app.tracking2

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series

/**
 * origin is read-only and set once at construction, so each subclass decides whether it can be
 * anything but null.
 */
sealed class ScreenView(val origin: String?) {

    class RootScreen : ScreenView(null)

    class EmptyScreen : ScreenView(null)

    class ErrorScreen : ScreenView(null)

    class OfflineScreen : ScreenView(null)

    class ShowScreen : ScreenView(null)

    class ChannelScreen : ScreenView(null)

    class CategoryScreen : ScreenView(null)

    class TopicScreen : ScreenView(null)

    class ArchiveScreen : ScreenView(null)

    class RecentScreen : ScreenView(null)

    class AudioScreen(origin: String?, val audio: Audio) : ScreenView(origin)

    class SeriesScreen(origin: String?, val series: Series) : ScreenView(origin)

    class HomeScreen(origin: String?) : ScreenView(origin)

    class BrowseScreen(origin: String?) : ScreenView(origin)

    class SearchScreen(origin: String?) : ScreenView(origin)

    class GenreScreen(origin: String?, val genreName: String) : ScreenView(origin)

    /**
     * label is nullable separately from origin, so either can be absent.
     */
    class ProgramScreen(origin: String?, val program: Program, val label: String?) : ScreenView(origin)

    class FavoritesScreen(origin: String?) : ScreenView(origin)

    class LibraryScreen(origin: String?) : ScreenView(origin)

    class DownloadsScreen(origin: String?) : ScreenView(origin)

    class SettingsScreen(origin: String?) : ScreenView(origin)

    class ProfileScreen(origin: String?) : ScreenView(origin)

    class PlayerScreen(origin: String?) : ScreenView(origin)

    class LoginScreen(origin: String?) : ScreenView(origin)

    class HelpScreen(origin: String?) : ScreenView(origin)
}
