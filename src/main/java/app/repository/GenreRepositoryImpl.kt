/*
 * Serves genres through GenreFetch, using itself as the cache that the fetch reads and writes.
 */
package app.repository

import app.repository.GenreRepository
import podcast.LoadAllApi
import app.remote.ExpiringCache
import it.android.gedi.onepodcast.domain.model.content.Genre

class GenreRepositoryImpl(val genreRemoteSource: LoadAllApi) : ExpiringCache(),
    GenreRepository {

    override suspend fun getGenres(): List<Genre>? =
        GenreFetch(this).load()

    override fun logTag() = "GenreRepository_CACHE"
    /**
     * 5 × 60 × 1000 = 300,000 ms, five minutes.
     */
    override fun maxAgeMillis() = 5 * 60 * 1000L
}
