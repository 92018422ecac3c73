/*
 * A single Retrofit call that fetches the home payload for a brand, with the brand id placed in
 * the path.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.DJHomeResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DjHomeApi {
    @GET("home/{brandId}")
    suspend fun getHome(@Path(value = "brandId") brandId: String): ApiResponse<DJHomeResponse>
}
