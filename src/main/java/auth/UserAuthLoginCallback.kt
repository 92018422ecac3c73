/*
 * Converts a Gigya account into a UserAuth credential and resumes the waiting coroutine with it.
 * On error, it logs the message and resumes with null.
 */
package auth

import app.auth.model.UserAuth
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import logging.Logger as Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserAuthLoginCallback(
    private val con: Continuation<UserAuth?>,
    private val auth: AuthImpl
) : GigyaLoginCallback<GigyaAccount>() {

    override fun onSuccess(obj: GigyaAccount?) {
        val gigyaAccount = obj as GigyaAccount
        // The gateway repository's readiness is read at the moment of success and passed into
        // toCredential.
        val authenticationGateway = auth.apnGatewayRepository.isReady()
        val userAuth = gigyaAccount.toCredential(authenticationGateway)
        con.resume(userAuth)
    }

    override fun onError(gigyaError: GigyaError) {
        Logger2.instance.error(gigyaError.localizedMessage)
        con.resume(null)
    }
}
