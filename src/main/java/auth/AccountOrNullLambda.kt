/*
 * Suspends until Gigya's account lookup answers, yielding a UserAccount, or null on error.
 */
package auth

import app.auth.model.UserAccount
import kotlin.coroutines.suspendCoroutine

class AccountOrNullLambda(val auth: AuthImpl) {

    suspend operator fun invoke(): UserAccount? = suspendCoroutine { con ->
        auth.gigya.getAccount(AccountLoginCallback(con))
    }
}
