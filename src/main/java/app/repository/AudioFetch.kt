/*
 * Loads a single Audio by string id, following the playlist detail flow: the cache or the local
 * source for reads, the remote item call for fetches, and both stores for results.
 */
package app.repository

import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Audio

class AudioFetch(
    private val repository: AudioRepositoryImpl,
    private val audioId: String
) : NetworkBoundResource<Audio>() {
    override suspend fun createCall() = repository.remoteSource.fetchItem(audioId)

    // Offline the local source is used instead of the in-memory cache
    override suspend fun internalLoadFromDb(): Audio? =
        if (repository.networkConnectivityRepository.isConnected())
            repository.getCached(repository.cacheKeyFor(audioId)) as? Audio else
            repository.localSource.fetchByName(audioId)

    override suspend fun onFetchComplete(data: Audio) {
        // Must match the key used by the reads and the freshness check, e.g. id "42" gives
        // "AUDIO_42", or online reads would find nothing.
        repository.put(data, repository.cacheKeyFor(audioId))
        repository.localSource.saveAudio(data)
    }

    override fun shouldFetch(data: Audio?): Boolean =
        data == null || (repository.networkConnectivityRepository.isConnected() &&
                !repository.isFresh(repository.cacheKeyFor(audioId)))
}
