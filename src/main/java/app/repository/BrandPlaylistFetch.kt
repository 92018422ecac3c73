/*
 * Loads the web radios for a brand, served from the repository's expiring cache while fresh and
 * refetched by service otherwise, with results written back under the brand key.
 */
package app.repository

import app.content.WebRadio
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Brand

class BrandPlaylistFetch(
    private val repository: WebRadioRepositoryImpl,
    private val brand: Brand
) : NetworkBoundResource<List<WebRadio>>() {
    override suspend fun createCall() =
        repository.webRadioRetrofitSource.fetchRadiosByService(brand)

    override suspend fun internalLoadFromDb(): List<WebRadio>? =
        repository.getCached(repository.brandCacheKey(brand)) as? List<WebRadio>

    override suspend fun onFetchComplete(data: List<WebRadio>) =
        repository.put(data, repository.brandCacheKey(brand))

    /**
     * Null or a stale entry triggers a fetch, whatever the connection state.
     */
    override fun shouldFetch(data: List<WebRadio>?): Boolean =
        data == null || !repository.isFresh(repository.brandCacheKey(brand))
}
