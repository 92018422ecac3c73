/*
 * Wraps the remote fetchBrandDetails call for one brand in NetworkBoundResource; only createCall
 * is overridden, and the other steps are inherited.
 */
package app.repository

import app.content.OnAirSong
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Brand

class BrandDetailFetch(
    private val repository: OnAirRadioRepositoryImpl,
    private val brand: Brand
) : NetworkBoundResource<OnAirSong>() {
    override suspend fun createCall() = repository.remoteSource.fetchBrandDetails(brand)
}
