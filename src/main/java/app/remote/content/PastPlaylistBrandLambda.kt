/*
 * Defers, until invoked, a call to the repository's broadcast airplay service that fetches the
 * playlist for one fixed brand by its id.
 */
package app.remote.content

import di.ApiResponse
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemoteResp

internal class PastPlaylistBrandLambda(
    private val source: BrandAirplayRepository,
    private val brand: Brand,
) : suspend () -> ApiResponse<PlaylistRemoteResp> {
    override suspend fun invoke(): ApiResponse<PlaylistRemoteResp> = source.broadcastAirplayService.getPlaylist(brand.id)
}
