package auth

import app.auth.model.AuthException
import app.auth.model.UserAccount
import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow

/**
 * The app user's sign-in: the Gigya screen-sets, then the custom token, Firebase and the device
 * binding. T is what the screens are shown on (a Context).
 */
interface Auth<T> {

    /**
     * What a login or register flow reports, in order: Ready once the screens finished, Unknown once
     * the device is bound; Pending when no screen could be loaded, Empty when loading ended without a
     * screen, Cancelled and Error on the way out.
     */
    sealed class AuthState {
        object Unknown : AuthState()
        object Pending : AuthState()
        object Empty : AuthState()
        object Ready : AuthState()
        object Cancelled : AuthState()
        data class Error(val exception: AuthException) : AuthState()
    }

    fun isLoggedIn(): Boolean

    fun isAuthenticated(): Boolean

    /** The signed-in user as the screens know it, or null. */
    suspend fun currentUser(): UserAuth?

    /** The signed-in user's profile, or null. */
    suspend fun getAccount(): UserAccount?

    fun login(context: T): Flow<AuthState>

    fun register(context: T): Flow<AuthState>

    suspend fun logout()
}
