/*
 * Serves playlists on top of an expiring cache, handing each fetchPlaylist call to an
 * AudioDetailFetch built with this repository and the id.
 */
package app.repository

import connectivity.NetworkConnectivityRepository
import app.remote.ExpiringCache
import app.sync.TimedRequestSource
import podcast.ContentIdApi

class PlaylistRepository(
    val playlistRemoteSource: ContentIdApi,
    val playlistLocalDataSource: TimedRequestSource,
    val networkConnectivityRepository: NetworkConnectivityRepository
) : ExpiringCache(), app.domain.PlaylistRepository {

    override fun logTag(): String = "PlaylistRepository_CACHE"

    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    override fun maxAgeMillis(): Long = 5L * 60L * 1000L


    override suspend fun fetchPlaylist(id: Long) =
        AudioDetailFetch(this, id).load()


    /**
     * For id 42 this gives PLAYLIST_ID_42.
     */
    fun playlistCacheKey(id: Long): String = "PLAYLIST_ID_$id"
}
