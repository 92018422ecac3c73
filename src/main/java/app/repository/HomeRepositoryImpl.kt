/*
 * Serves home content through HomeGarsatixFetch, which neither reads nor writes the expiring cache
 * this class extends.
 */
package app.repository

import app.content.DJHomeContent
import app.repository.HomeRepository
import podcast.DetailsApi
import app.remote.ExpiringCache

class HomeRepositoryImpl(
    val homeRemoteSource: DetailsApi
) : ExpiringCache(), HomeRepository {
    /**
     * Every call reaches the network; see HomeGarsatixFetch.
     */
    override suspend fun getHomeContent(): DJHomeContent? =
        HomeGarsatixFetch(this).load()

    override fun logTag() = "OnAirRadioRepository_CACHE"
    /**
     * 5 × 60 × 1000 = 300,000 ms, five minutes.
     */
    override fun maxAgeMillis() = 5 * 60 * 1000L
}
