/*
 * Loads one playlist by numeric id through NetworkBoundResource, reading the in-memory cache when
 * online and the local source when offline, and writing fetched results to both.
 */
package app.repository

import app.content.Playlist
import app.network.NetworkBoundResource

class AudioDetailFetch(
    private val repository: PlaylistRepository,
    private val audioId: Long
) : NetworkBoundResource<Playlist>() {

    override suspend fun createCall() = repository.playlistRemoteSource.fetchById(audioId)

    override suspend fun internalLoadFromDb(): Playlist? =
        if (repository.networkConnectivityRepository.isConnected()) repository.getCached(
            repository.playlistCacheKey(audioId)
        ) as? Playlist else repository.playlistLocalDataSource.getById(audioId)

    override suspend fun onFetchComplete(data: Playlist) {
        /**
         * Stored both in the in-memory cache and in the local source
         * */
        repository.put(data, repository.playlistCacheKey(audioId))
        repository.playlistLocalDataSource.sendRequest(data)
    }

    /**
     * Offline, any stored playlist is accepted however old; online, a cache entry past its
     * freshness window triggers a fetch, and null always does.
     */
    override fun shouldFetch(data: Playlist?) =
        data == null || (repository.networkConnectivityRepository.isConnected() && !repository.isFresh(
            repository.playlistCacheKey(audioId)
        ))

}
