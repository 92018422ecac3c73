/*
 * Retrofit interface for fetching one audio by id, or a page of audios that belong to a season.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote
import it.android.gedi.onepodcast.framework.network.model.content.AudiosResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AudioApi {
    @GET("audios/{id}")
    suspend fun getAudio(@Path(value = "id") audioId: String): ApiResponse<AudioRemote>

    /**
     * All four parameters are non-null, so every request carries pagination_rows, season_id, sort
     * and page in the query string.
     */
    @GET("audios")
    suspend fun getAudios(
        @Query("pagination_rows") pagination_rows: Int,
        @Query("season_id") id: String,
        @Query("sort") sort: String,
        @Query("page") page: Int
    ): ApiResponse<AudiosResponse>

}
