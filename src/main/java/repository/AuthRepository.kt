package repository

import app.remote.lambda.LambdaRetrofitSource
import auth2.AuthJwt
import auth2.CustomJwt
import data.result.DataResult

/**
 * Trades the Gigya token for the custom Firebase token at the JWT lambda.
 */
class AuthRepository(private val lambdaSource: LambdaRetrofitSource) {

    /**
     * The lambda's answer, or null when the call failed (no answer to read an error from).
     */
    suspend fun fetchCustomJwt(authJwt: AuthJwt): CustomJwt? =
        when (val result = lambdaSource.checkCustomJwt(authJwt)) {
            is DataResult.SuccessResult -> result.data
            // The lambda's own error text travels in CustomJwt.error; a failed call has none.
            is DataResult.ErrorResult -> null
            else -> null
        }
}
