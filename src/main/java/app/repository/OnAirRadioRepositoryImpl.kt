/*
 * Exposes a brand's on-air song, radio and past playlist, each through a new NetworkBoundResource
 * subclass built per call with this repository as its context.
 */
package app.repository

import app.content.OnAirSong
import app.domain.repository.OnAirRadioRepository
import app.remote.ExpiringCache
import app.remote.content.BrandAirplayRepository
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

class OnAirRadioRepositoryImpl(
    val remoteSource: BrandAirplayRepository
) : ExpiringCache(), OnAirRadioRepository {

    override suspend fun fetchBrandDetail(brand: Brand): OnAirSong? =
        BrandDetailFetch(this, brand).load()

    override suspend fun fetchBrandOptional(brand: Brand): OnAirRadio? =
        BrandOptionalFetch(this, brand).load()

    /**
     * A null load result becomes an empty list, so callers never receive null.
     */
    override suspend fun getPastPlaylistOrEmpty(brand: Brand): List<OnAirSong> =
        PastPlaylistFetch(this, brand).load() ?: emptyList()

    override fun logTag() = "OnAirRadioRepository_CACHE"
    /**
     * 5 × 60 × 1000 = 300,000 ms, five minutes.
     */
    override fun maxAgeMillis() = 5 * 60 * 1000L
}
