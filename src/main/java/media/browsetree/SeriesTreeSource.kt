/*
 * Declares the series browse contract: seasons and episodes come as LibraryResult values or as
 * plain lists, and sendEpisodesBySeason returns nothing.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult

interface SeriesTreeSource {
    suspend fun sendSeasonsResult(parentMediaId: String): LibraryResult<MediaItem>

    suspend fun sendEpisodesBySeason(parentMediaId: String)
    fun getEpisodesPagingData(): LibraryResult<MediaItem>

    suspend fun getSeasons(): List<MediaItem>
    suspend fun getEpisodes(): List<MediaItem>
}
