/*
 * Turns a Gigya account into a UserAuth credential, or null when the uid, profile or profile email
 * is missing; the Firebase fields start empty.
 */
package auth

import app.auth.model.UserAuth
import com.gigya.android.sdk.account.models.GigyaAccount

fun GigyaAccount.toCredential(isPreauth: Boolean) = this
    .takeIf { it.uid != null && it.profile != null && it.profile?.email != null }
    ?.let {
        UserAuth(
            authenticated = isPreauth, gigyaId = requireNotNull(it.uid), firebaseUid = "", firebaseAuthProvider = "",
            email = requireNotNull(it.profile?.email)
        )
    }
