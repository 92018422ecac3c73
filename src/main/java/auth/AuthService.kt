/*
 * Contract for a sign-in backend: session state, sign-out and custom-token sign-in.
 */
package auth

interface AuthService {
    fun reset()
    val uid: String?
    fun isSignedIn(): Boolean
    fun signOut()
    suspend fun signInWithCustomToken2(customToken: String): String?
}
