/*
 * Fetches info for a token, sending the given key as the Authorization header.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.original.subscription.FbSubscriptionResponseRemote
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionInfoApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/iid/info/{token}")
    suspend fun getSubscriptionInfo(
        @Header("Authorization") key: String,
        @Path(value = "token") tokenKey: String,
        @Query("details") details: Boolean
    ): ApiResponse<FbSubscriptionResponseRemote>

}
