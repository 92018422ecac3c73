/*
 * Web radio calls: a list per service, one radio by service and id, and metadata fetched from any
 * given URL.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioMetadataResponse
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url

interface WebRadioApi {
    @Headers("no-replace-url-header: true")
    @GET
    suspend fun getWebRadioMetadata(@Url url: String): WebRadioMetadataResponse

    @GET("webradios/{service}/{id}")
    suspend fun getWebRadio(
        @Path(value = "service")
        service: String,
        @Path(value = "id")
        id: String
    ): WebRadioResponse

    /**
     * Uses the same path as getWebRadio, but the result is wrapped in ApiResponse instead of being
     * returned bare.
     */
    @GET("webradios/{service}/{id}")
    suspend fun getWebRadioResult(
        @Path(value = "service")
        service: String,
        @Path(value = "id")
        id: String
    ): ApiResponse<WebRadioResponse>

    @GET("webradios/{service}")
    suspend fun getWebRadios(@Path(value = "service") service: String): ApiResponse<WebRadioResponse>
}
