package app.remote.content

import app.api.BroadcastApi
import app.api.OnAirRadioApi
import app.remote.SafeCallKt
import it.android.gedi.onepodcast.domain.model.content.Brand

class BrandAirplayRepository(
    private val service: OnAirRadioApi,
    private val broadcastAirplayService: BroadcastApi
) : SafeCallKt() {
    /**
     * The brand is handed to the mapper here, unlike the past-playlist mapping in syncBrand, which
     * takes no brand.
     */
    suspend fun fetchBrandDetails(brand: Brand) = safeCall {
        broadcastAirplayService.fetchCurrentSong(brand)
    }.transform(CurrentSongMappingContinuation(brand))

    /**
     * Uses OnAirRadioApi, not the broadcast service used by the other two calls.
     */
    suspend fun castBrand(brand: Brand) = safeCall {
        service.getOnAirRadio(brand = brand)
    }.transform(OnAirRadioMapper())

    suspend fun syncBrand(brand: Brand) = safeCall {
        broadcastAirplayService.fetchPastPlaylist(brand)
    }.transform(PastPlaylistMappingContinuation())
}
