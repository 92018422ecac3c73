/*
 * Exchanges an auth JWT for a custom JWT by sending the token, together with a hash of it and the
 * LAMBDA secret, through the repository and returning the custom token.
 */
package auth.jwt

import app.content2.ContentFetcher
import auth2.AuthJwt
import timber.log.Timber
import domain.security.SecretKeyType
import repository.AuthRepository
import secret.SecretTokenProvider
import util.CollectionUtils

class CheckAuthJwtAndGetCustomUCImpl(
    private val jwtRepository: AuthRepository,
    private val getSecretUC: SecretTokenProvider
) :
    ContentFetcher {
    override suspend fun fetch(authJwt: String): String? {
        val secretJwt = getSecretUC.keyFor(SecretKeyType.LAMBDA)
        val response = jwtRepository.fetchCustomJwt(
            AuthJwt(
                authJwt,
                CollectionUtils.hash(authJwt, secretJwt),

                )
        )
        // Only the error is logged so the token itself never reaches the log.
        Timber.d("resp of customJwt: error=${response?.error}")
        // A null response and a response carrying any error both yield null; only an error-free
        // response passes its jwt on.
        return if (response != null && response.error == null) {
            response.jwt
        } else {
            null
        }
    }
}
