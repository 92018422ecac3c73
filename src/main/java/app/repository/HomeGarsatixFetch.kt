package app.repository

import app.content.HomeContent
import app.network.NetworkBoundResource

/**
 * Loads the garsatix home content from the network only, without caching it
 * */
class HomeGarsatixFetch(
    private val repository: HomeRepositoryImpl
) : NetworkBoundResource<HomeContent>() {
    override suspend fun internalLoadFromDb(): HomeContent? = null

    /**
     * Always requests the fixed "garsatix" details; the result may be null.
     */
    override suspend fun createCall(): HomeContent? = repository.homeRemoteSource.fetchDetails("garsatix")

    override suspend fun onFetchComplete(data: HomeContent) {}

    override fun shouldFetch(data: HomeContent?): Boolean = true
}
