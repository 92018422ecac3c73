/*
 * Finishes a login after Gigya authentication. It exchanges the Gigya uid for a custom JWT and
 * replaces any current Firebase session with one signed in by that token. It then stores and syncs
 * the resulting UserAuth and reports success with the Gigya uid. Each failure path logs out
 * through AuthImpl before calling the error handler.
 */
package auth

import app.auth.model.AuthException
import auth.InternalAuthFlow.AuthExceptionHandler
import auth.InternalAuthFlow.SuspendSuccessHandler
import com.gigya.android.sdk.account.models.GigyaAccount

class PostAuthCoroutine(
    private val auth: AuthImpl,
    private val gigyaAccount: GigyaAccount,
    private val onSuccess: SuspendSuccessHandler,
    private val onError: AuthExceptionHandler
) {

    suspend fun run() {
        val (customJwt, customJwtError) = auth.fetchCustomJwt(gigyaAccount.uid)

        // Aborts on a null token or on any reported error; the message falls back to "unknown
        // error" when only the token is missing.
        if (customJwt == null || customJwtError != null) return reportFailure(auth, onError, customJwtError ?: "unknown error")

        if (auth.firebaseAuth.isSignedIn()) {
            // The user was already signed-in: the previous one must be signed-out first.

            val oldUserAuth = auth.userAuthRepository.checkSetupState()

            //Disconnect from current Gigya connected user
            auth.keepSyncUserUC.keepSyncUser(false, oldUserAuth)

            auth.firebaseAuth.signOut()
        }

        // Call Firebase with the custom token
        val firebaseUid = auth.firebaseAuth.signInWithCustomToken2(customJwt)
        // Handled inline rather than through reportFailure, but with the same logout-then-error
        // effect.
        if (firebaseUid == null) {
            auth.logout()
            onError(AuthException.PostAuth("Firebase uid was null"))
            return
        }

        val apnEnabled = auth.apnGatewayRepository.isReady()
        // The copy forces authenticated to false whatever the gateway readiness was; a null result
        // means the uid, profile or email was missing.
        val userAuth = gigyaAccount.toCredential(apnEnabled)?.let {
            auth.firebaseAuth.reset()

            it.copy(
                firebaseUid = firebaseUid,
                firebaseAuthProvider = FirebaseAuthProviders.CUSTOM_TOKEN,
                authenticated = false
            )
        }

        if (userAuth == null) {
            return reportFailure(
                auth,
                onError,
                "gigyaAccount has missing required fields"
            )
        }

        // Keep the userAuth, then sync user.
        auth.userAuthRepository.syncWithGateway(userAuth)

        auth.keepSyncUserUC.keepSyncUser(true, userAuth)

        auth.migrateLocalDbToRemoteIfNeededAndClearLocalDbUC.invoke()

        // uid cannot be null here, since toCredential returned a credential.
        onSuccess(requireNotNull(gigyaAccount.uid))
    }

    companion object {
        private suspend fun reportFailure(
            auth: AuthImpl,
            onError: AuthExceptionHandler,
            message: String
        ) {
            auth.logout()
            onError(AuthException.PostAuth(message))
        }
    }
}
