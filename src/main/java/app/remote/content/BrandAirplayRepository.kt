/*
 * Fetches a brand's live data from the remote APIs. Each method runs its request inside safeCall
 * and then passes the result through transform with a mapper.
 */
package app.remote.content

import app.api.BroadcastApi
import app.api.OnAirRadioApi
import app.remote.RemoteSource
import it.android.gedi.onepodcast.domain.model.content.Brand

class BrandAirplayRepository(
    private val service: OnAirRadioApi,
    val broadcastAirplayService: BroadcastApi
) : RemoteSource() {
    /**
     * The current song of the brand's live channel; the mapping needs no brand.
     */
    suspend fun fetchBrandDetails(brand: Brand) =
        safeCall(OnAirCurrentSongContinuation(this, brand)).transform(CurrentSongMappingContinuation)

    /**
     * Unlike the other two calls, the request here is an inline lambda, and the mapper is built
     * from the brand itself.
     */
    suspend fun castBrand(brand: Brand) = safeCall {
        service.getOnAirRadio(brandId = brand.id)
    }.transform(OnAirRadioMapper(brand)::map)

    suspend fun syncBrand(brand: Brand) =
        safeCall(PastPlaylistBrandLambda(this, brand)).transform(PastPlaylistMappingContinuation)
}
