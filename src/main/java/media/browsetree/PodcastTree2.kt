/*
 * Builds the podcast branch of a Media3 library browse tree: a root menu with series and genre
 * entries, and folder items built from loaded series and genres. Context and availability come
 * from the shared RootTree. Each list comes from one use case call, is mapped into non-playable
 * MediaItem folders whose ids are a prefix plus the content id, and falls back to
 * Unavailable.result when the load returns null.
 */
package media.browsetree

import android.annotation.SuppressLint
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import app.task.SuspendingTask
import com.google.common.collect.ImmutableList
import it.android.gedi.onepodcast.R
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.media.util.MediaItemImageProvider
import loader.PageLoader
import media.browsetree.MenuItemsBuilder.buildMenuItems

@SuppressLint("RestrictedApi")
class PodcastTree2(
    private val rootTree: RootTree,
    private val fetchAllGenresUC: SuspendingTask<List<Genre>?>,
    private val getSeriesByBrandUC: PageLoader<Series>
) : PodcastTree {

    private val repository = rootTree.scope
    override val context: Context = rootTree.context
    /**
     * A getter, so it re-reads rootTree.isPremium on each access instead of fixing the value at
     * construction.
     */
    override val isAvailable get() = rootTree.isPremium

    /**
     * Each menu id is paired with the string resource used for its label.
     */
    override fun getRootChildren(): LibraryResult<ImmutableList<MediaItem>> =
        LibraryResult.ofItemList(buildMenuItems(context, listOf(
            "__PODCAST_SERIES__" to R.string.podcastmenu_series,
            "__PODCAST_GENRES__" to R.string.podcastmenu_genre
        )), null)

    override suspend fun sendGenresResult(): LibraryResult<ImmutableList<MediaItem>> {
        // A null genre list gives Unavailable.result, but an empty list is still returned as a
        // successful, empty item list.
        return fetchGenres()?.let { LibraryResult.ofItemList(it, null) } ?: Unavailable.result
    }

    /**
     * Unlike the genre items, artwork is passed to toContentUri even when series.images is null,
     * so how that mapper treats null decides the artwork.
     */
    override suspend fun sendSeriesResult(): LibraryResult<ImmutableList<MediaItem>> {
        // Only one loadPage call is made, with 1 and 50, so only what that call returns is listed,
        // and a null page gives Unavailable.result. A series with id 42 becomes the folder
        // __SERIES_ID__42.
        return getSeriesByBrandUC.loadPage(1, 50)
            ?.map { series ->
                MediaItem.Builder()
                    .setMediaId("__SERIES_ID__" + series.id)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(series.name)
                            .setArtworkUri(MediaItemImageProvider.ContentUriMapper.toContentUri(series.images?.mediumOrFallback))
                            .setIsPlayable(false)
                            .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
                            .build()
                    )
                    .build()
            }
            ?.toList()
            ?.let { LibraryResult.ofItemList(it, null) }
            ?: Unavailable.result
    }

    private suspend fun fetchGenres(): List<MediaItem>? {
        // The list stays null when run() returns null, which sendGenresResult turns into
        // Unavailable.result.
        return fetchAllGenresUC.run()
            ?.map { genre ->
                MediaItem.Builder()
                    // Keyed by the API's id, which the series filter by genre takes (as the genres screen sends)
                    .setMediaId("__GENRES_ID__" + genre.stringId)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(genre.name)
                            .apply {
                                // Artwork is only set when the genre has an image
                                genre.images?.mediumOrFallback?.let {
                                    setArtworkUri(MediaItemImageProvider.ContentUriMapper.toContentUri(it))
                                }
                            }
                            .setIsPlayable(false)
                            .setFolderType(MediaMetadata.FOLDER_TYPE_GENRES)
                            .build()
                    )
                    .build()
            }
            ?.toList()
    }
}
