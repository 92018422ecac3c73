/*
 * Provides a brand's web radios, pages and stream metadata: lists go through BrandPlaylistFetch
 * and this instance's expiring cache, pages go through BrandPagedFetch, and the observe methods
 * return source flows.
 */
package app.repository

import app.content.WebRadio
import app.content.WebRadioMetadata
import app.domain.repository.WebRadioRepository
import app.remote.ExpiringCache
import app.remote.content.WebRadioRetrofitSource
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class WebRadioRepositoryImpl(
    val webRadioRetrofitSource: WebRadioRetrofitSource
) : ExpiringCache(), WebRadioRepository {

    /**
     * For example, an id of 7 gives "WEB_RADIO_7".
     */
    fun brandCacheKey(brand: Brand) = "WEB_RADIO_" + brand.id

    override suspend fun fetchBrandPlaylist(brand: Brand) =
        BrandPlaylistFetch(this, brand).load()

    override fun observeBrandPage(brand: Brand, offset: Long): Flow<WebRadio> =
        webRadioRetrofitSource.observeRadio(brand, offset).flowOn(Dispatchers.IO)

    override suspend fun getBrandPage(brand: Brand, offset: Long) =
        BrandPagedFetch(this, brand, offset).load()

    override fun observeMetadata(metadataUrl: String): Flow<WebRadioMetadata> =
        webRadioRetrofitSource.getRadioMetadataInfo(metadataUrl).flowOn(Dispatchers.IO)

    override fun logTag() = "OnAirRadioRepository_CACHE"
    override fun maxAgeMillis() = 15 * 60 * 1000L
}
