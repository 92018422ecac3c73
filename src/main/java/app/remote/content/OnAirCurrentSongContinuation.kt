/*
 * Defers, until invoked, a call to the repository's broadcast airplay service that fetches the
 * current on-air song for one fixed brand by its id.
 */
package app.remote.content

import di.ApiResponse
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.OnAirSongRemoteResp

internal class OnAirCurrentSongContinuation(
    private val source: BrandAirplayRepository,
    private val brand: Brand,
) : suspend () -> ApiResponse<OnAirSongRemoteResp> {
    override suspend fun invoke(): ApiResponse<OnAirSongRemoteResp> = source.broadcastAirplayService.getOnAirSong(brand.id)
}
