package app.repository

import app.content.Playlist
import app.network.NetworkBoundResource

class AudioDetailFetch(
    private val repository: PlaylistRepository,
    private val audioId: Long
) : NetworkBoundResource<Playlist>() {

    override suspend fun createCall(): Playlist? = repository.remoteSource.fetchPlaylist(audioId)

    /**
     * Online the in-memory cache is read, offline the local source, so a saved playlist still
     * loads without network.
     */
    override suspend fun internalLoadFromDb(): Playlist? =
        if (repository.connectivityRepository.isConnected()) repository.getCached(
            repository.playlistCacheKey(audioId)
        ) as? Playlist else repository.localDataSource.fetchPlaylist(audioId)

    override suspend fun onFetchComplete(data: Playlist) {
        /**
         * Stored both in the in-memory cache and in the local source
         * */
        repository.put(data, repository.playlistCacheKey(audioId))
        repository.localDataSource.savePlaylist(data)
    }

    /**
     * Offline a stored playlist is returned even when stale; a missing one is always fetched.
     */
    override fun shouldFetch(data: Playlist?) =
        data == null || (repository.connectivityRepository.isConnected() && !repository.isFresh(
            repository.playlistCacheKey(audioId)
        ))

}
