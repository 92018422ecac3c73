/*
 * Checks a custom JWT by sending the token and its hash ID to the JWT API through safeCall.
 * transform then turns the response into a CustomJwt that carries its jwt and error fields.
 */
package app.remote.lambda

import app.api.JwtApi
import app.fetch.ItemFetcher
import app.remote.RemoteSource
import auth2.AuthJwt
import auth2.CustomJwt
import data.result.DataResult
import it.android.gedi.onepodcast.framework.network.model.lambda.AuthJwtBodyRemote

class LambdaRetrofitSource(private val lambdaApiService: JwtApi) : RemoteSource(), ItemFetcher {
    override suspend fun checkCustomJwt(authJwt: AuthJwt): DataResult<CustomJwt> {
        return safeCall {
            lambdaApiService.checkAuth(AuthJwtBodyRemote(authJwt.jwt, authJwt.hashId))
        }.transform {
            CustomJwt(it.jwt, it.error)
        }

    }
}
