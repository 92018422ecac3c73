/*
 * Turns login flow results into app callbacks. Errors are logged, mapped by code to an
 * AuthException kind and passed to onError. A successful screen passes its account and screen id
 * to onSuccess. Each override calls the base handler first.
 */
package app.nss.events

import app.auth.model.AuthException
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.nss.NssEvents
import logging.Logger

class LoginEvents(
    private val onError: (AuthException) -> Unit,
    private val onSuccess: (GigyaAccount, String) -> Unit
) : NssEvents<GigyaAccount>() {

    /**
     * Cancelling only logs; neither callback runs.
     */
    override fun onCancel() {
        super.onCancel()
        Logger.info("onCancel")
    }

    override fun onError(screenId: String, error: GigyaError) {
        super.onError(screenId, error)
        Logger.error("[$screenId] - onError: ${error.localizedMessage}")
        // For example, 403042 becomes InvalidLoginIdOrPassword, 206001 becomes
        // MissingRequiredField, and any other code becomes Generic; each keeps its original code.
        val mappedError = when (error.errorCode) {
            400002, 403042 -> AuthException.InvalidLoginIdOrPassword(
                code = error.errorCode,
                message = error.localizedMessage
            )

            206001 -> AuthException.MissingRequiredField(
                code = error.errorCode,
                message = error.localizedMessage
            )

            else -> AuthException.Generic(
                code = error.errorCode,
                message = error.localizedMessage
            )
        }
        onError.invoke(mappedError)
    }

    override fun onScreenSuccess(screenId: String, action: String, account: GigyaAccount?) {
        super.onScreenSuccess(screenId, action, account)
        Logger.log("onSuccess for screen: $screenId and action: $action")
        Logger.log("Logged in with gigya nss")
        // A success event with no account is reported as InvalidAccount with a null code, so each
        // success event triggers exactly one callback.
        if (account != null) {
            onSuccess.invoke(account,screenId)
        } else {
            val error = AuthException.InvalidAccount(code = null, message = "GigyaAccount was null")
            onError.invoke(error)
        }
    }
}
