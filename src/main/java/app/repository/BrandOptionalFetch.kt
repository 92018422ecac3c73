/*
 * Requests a brand's OnAirRadio from the remote source each time, with nothing read from or saved
 * to storage.
 */
package app.repository

import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

class BrandOptionalFetch(
    private val repository: OnAirRadioRepositoryImpl,
    private val brand: Brand
) : NetworkBoundResource<OnAirRadio>() {
    override suspend fun createCall() = repository.remoteSource.castBrand(brand)

    override suspend fun internalLoadFromDb(): OnAirRadio? = null

    override suspend fun onFetchComplete(data: OnAirRadio) {}

    /**
     * True exactly when given null, the value internalLoadFromDb always returns.
     */
    override fun shouldFetch(data: OnAirRadio?): Boolean = data == null
}
