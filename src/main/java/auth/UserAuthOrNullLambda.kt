/*
 * Suspends until Gigya returns the account, then yields its UserAuth credential, or null on error.
 */
package auth

import app.auth.model.UserAuth
import kotlin.coroutines.suspendCoroutine

internal class UserAuthOrNullLambda(private val auth: AuthImpl) {
    suspend operator fun invoke(): UserAuth? = suspendCoroutine { con ->
        auth.gigya.getAccount(UserAuthLoginCallback(con, auth))
    }
}
