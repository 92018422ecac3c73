/*
 * Fetches a brand's web radio at a given offset from the Retrofit source.
 */
package app.repository

import app.content.WebRadio
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Brand

class BrandPagedFetch(
    private val repository: WebRadioRepositoryImpl,
    private val brand: Brand,
    private val offset: Long
) : NetworkBoundResource<WebRadio>() {
    override suspend fun createCall() =
        repository.webRadioRetrofitSource.getRadioByBroadcasterAndId(brand, offset)

    /**
     * Always true, so no stored copy ever prevents the network call.
     */
    override fun shouldFetch(data: WebRadio?): Boolean = true
}
