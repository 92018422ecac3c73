package app.auth.local

import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user kept on the device, one row per provider.
 */
interface UserAuthLocalDataSource {
    fun getCurrentUserFlow(): Flow<UserAuth?>

    suspend fun deleteUsers()

    suspend fun upsertUser(userAuth: UserAuth)

    suspend fun setCurrentUserPremium(provider: String, premiumAuthenticated: Boolean)

    suspend fun getCurrentUser(provider: String): UserAuth?
}
