/*
 * Loads all genres, kept in the repository's expiring cache under one fixed key and refetched when
 * missing or stale.
 */
package app.repository

import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Genre

class GenreFetch(
    private val repository: GenreRepositoryImpl
) : NetworkBoundResource<List<Genre>>() {
    override suspend fun createCall() = repository.genreRemoteSource.loadAll()

    override suspend fun internalLoadFromDb(): List<Genre>? =
        repository.getCached("GENRES") as? List<Genre>

    override suspend fun onFetchComplete(data: List<Genre>) {
        // The key must equal the "GENRES" used by the read and the freshness check.
        repository.put(data, "GENRES")
    }

    override fun shouldFetch(data: List<Genre>?): Boolean =
        data == null || !repository.isFresh("GENRES")
}
