/*
 * Fetches one playlist by id, which is substituted into the playlists/{id} path.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemote
import retrofit2.http.GET
import retrofit2.http.Path

interface PlaylistApi {
    @GET("playlists/{id}")
    suspend fun getPlaylist(
        @Path(value = "id")
        playlistId: String
    ): ApiResponse<PlaylistRemote>
}
