/*
 * Implements AuthService on the FirebaseAuth tied to the FirebaseApp named "secondary". Sign-in
 * and sign-out failures are logged instead of thrown.
 */
package auth

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import logging.Logger as Logger2
import kotlinx.coroutines.tasks.await

class FirebaseAuthImpl : AuthService {
    /**
     * Looked up on first access, so the "secondary" FirebaseApp must already be initialized before
     * any member here is used.
     */
    private val secondaryAuth: FirebaseAuth by lazy {
        val app = FirebaseApp.getInstance("secondary")
        FirebaseAuth.getInstance(app)
    }

    override fun reset() {
    }

    override val uid: String?
        get() = secondaryAuth.currentUser?.uid

    override fun isSignedIn(): Boolean = secondaryAuth.currentUser != null

    override fun signOut() {
        try {
            secondaryAuth.signOut()
        } catch (e: Exception) {
            Logger2.e(e, "signOut")
        }
    }

    /**
     * Returns null when the token sign-in throws or yields no user, so callers treat null as
     * failure.
     */
    override suspend fun signInWithCustomToken2(customToken: String): String? {
        val signInResult = try {
            secondaryAuth.signInWithCustomToken(customToken).await()
        } catch (e: Exception) {
            Logger2.e(e, "signInWithCustomToken")
            null
        }
        return signInResult?.user?.uid
    }
}
