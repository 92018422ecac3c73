/*
 * Reads live broadcast data for a brand: the airplay playlist and the song now on air, both under
 * broadcast_airplay/{brandId}.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.OnAirSongRemoteResp
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemoteResp
import retrofit2.http.GET
import retrofit2.http.Path

interface BroadcastApi {
    @GET("broadcast_airplay/{brandId}/playlist")
    suspend fun getPlaylist(@Path(value = "brandId") brandId: String): ApiResponse<PlaylistRemoteResp>

    /**
     * Uses the same brand id path as getPlaylist; only the trailing segment differs.
     */
    @GET("broadcast_airplay/{brandId}/now")
    suspend fun getOnAirSong(@Path(value = "brandId") brandId: String): ApiResponse<OnAirSongRemoteResp>
}
