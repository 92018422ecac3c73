/*
 * Fetches one series season, with the season id substituted into the serie-seasons path.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SeriesSeasonRemote
import retrofit2.http.GET
import retrofit2.http.Path

interface SeriesSeasonApi {
    @GET("serie-seasons/{seasonId}")
    suspend fun getSeriesSeason(@Path(value = "seasonId") seasonId: String):
        ApiResponse<SeriesSeasonRemote>

}
