package app.repository

import app.content.DJHomeContent
import app.network.NetworkBoundResource

/**
 * Loads the garsatix home content from the network only, without caching it
 * */
class HomeGarsatixFetch(
    private val repository: HomeRepositoryImpl
) : NetworkBoundResource<DJHomeContent>() {
    override suspend fun internalLoadFromDb(): DJHomeContent? = null

    /**
     * Always requests the fixed "garsatix" details; the result may be null.
     */
    override suspend fun createCall() = repository.homeRemoteSource.fetchDetails("garsatix")

    override suspend fun onFetchComplete(data: DJHomeContent) {}

    override fun shouldFetch(data: DJHomeContent?): Boolean = true
}
