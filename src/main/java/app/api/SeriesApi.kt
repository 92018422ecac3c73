/*
 * Retrofit calls for one series by id and for series lists filtered by genre or by brand. Both
 * list calls carry a fixed sort=desc in the query.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SeriesApi {
    @GET("series/{id}")
    suspend fun getSeries(@Path(value = "id") seriesId: String): ApiResponse<SeriesRemote>

    @GET("series?sort=desc")
    suspend fun getSeriesList(
        @Query("pagination_rows") pagination_rows: Int?, @Query("page") page: Int,
        @Query("genres") genre: String, @Query("published_on") publishedOn: String?
    ): ApiResponse<SeriesResponse>

    /**
     * Unlike getSeriesList, page is nullable here, so a null page is omitted along with any null
     * pagination_rows or published_on.
     */
    @GET("series?sort=desc")
    suspend fun getSeriesByBrand(
        @Query("pagination_rows") pagination_rows: Int?,
        @Query("page") page: Int?,
        @Query("brand_id") id: String,
        @Query("published_on") publishedOn: String?
    ): ApiResponse<SeriesResponse>
}
