/*
 * A single Retrofit call with no parameters that returns the full genre list.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.GenresResponse
import retrofit2.http.GET

interface GenreApi {
    @GET("genres")
    suspend fun getGenres(): ApiResponse<GenresResponse>
}
