/*
 * Loads a playlist by a string id and overlays two fields from other use cases: the last episode
 * id and the favourite flag.
 */
package playlist

import usecase.PlaylistUseCase
import app.resume.usecase.GetSinglePlaylistStateUC
import app.domain.PlaylistRepository
import app.content.Playlist
import app.favorites.IsFavoriteUC
import app.navigation.ItemInfo

class FetchPlaylistByIdUCImpl(
    private val playlistRepository: PlaylistRepository,

    private val getSinglePlaylistStateUC: GetSinglePlaylistStateUC,

    private val isFavoriteUC: IsFavoriteUC

): PlaylistUseCase {

    /**
     * Returns null for a non-numeric id such as "abc". The exception is printed, not thrown.
     */
    override suspend fun fetchPlaylistById(id: String): Playlist? {
        try {
            val longId = id.toLong()
            return loadPlaylistState(longId)
        } catch (e: NumberFormatException) {
            println(e)
            return null
        }
    }

    /**
     * Returns null when the repository has no playlist. Otherwise it changes the returned object
     * in place, and a field keeps the repository's value whenever its use case returns null.
     */
    suspend fun loadPlaylistState(playlistId: Long): Playlist? {
        val playlist = playlistRepository.fetchPlaylist(playlistId) ?: return null
        getSinglePlaylistStateUC.invoke(playlistId.toString())?.let {
            playlist.lastEpisodeId = it.last
        }
        isFavoriteUC.invoke(playlistId.toString(), ItemInfo.Playlist)?.let {
            playlist.isFavorite = it
        }
        return playlist
    }
}
