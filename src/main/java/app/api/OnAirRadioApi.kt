/*
 * Fetches what a brand's radio has on air, keyed by the brand id in the URL path.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.OnAirRadioResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface OnAirRadioApi {
    @GET("onair/{brandId}")
    suspend fun getOnAirRadio(@Path(value = "brandId") brandId: String):
        ApiResponse<OnAirRadioResponse>

}
