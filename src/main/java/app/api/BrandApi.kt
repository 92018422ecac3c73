/*
 * Retrofit calls that list all brands or fetch one brand, with its id substituted into the URL
 * path.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.BrandRemote
import it.android.gedi.onepodcast.framework.network.model.content.BrandsResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface BrandApi {
    @GET("brands")
    suspend fun getBrands(): ApiResponse<BrandsResponse>

    @GET("brands/{id}")
    suspend fun getBrand(
        @Path(value = "id")
        brandId: String
    ): ApiResponse<BrandRemote>
}
