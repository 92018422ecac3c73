/*
 * Sends an auth body to jwt/check-auth/ and returns the reply as a wrapped CustomJwtRespRemote.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.lambda.AuthJwtBodyRemote
import it.android.gedi.onepodcast.framework.network.model.lambda.CustomJwtRespRemote
import retrofit2.http.Body
import retrofit2.http.POST

interface JwtApi {
    @POST("jwt/check-auth/")
    suspend fun checkAuth(
        @Body params: AuthJwtBodyRemote
    ): ApiResponse<CustomJwtRespRemote>
}
