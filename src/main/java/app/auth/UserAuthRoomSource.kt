/*
 * Stores the signed-in user through a DAO and exposes it as UserAuth models. Reads convert
 * entities to models, turning isPremium into authenticated, and writes convert back the other way,
 * so the two mappings must stay in step. Rows are chosen by a provider string: upsertUser always
 * writes the fixed provider literal, while setCurrentUserPremium and getCurrentUser take the
 * provider from the caller.
 */
package app.auth

import app.auth.local.UserAuthLocalDataSource
import app.auth.model.UserAuth
import app.database.dao.UserDao
import app.database.entity.UserState.UserEntity

class UserAuthRoomSource(private val userAuthDao: UserDao) :
    UserAuthLocalDataSource {

    override fun getCurrentUserFlow(): CurrentUserFlow =
        CurrentUserFlow(userAuthDao.getUsers())

    override suspend fun deleteUsers() {
        userAuthDao.deleteByProvider()
    }

    override suspend fun upsertUser(userAuth: UserAuth) {
        val userEntity = UserEntity(
            provider = "gigya",
            gigyaId  = userAuth.gigyaId,
            firebaseUid = userAuth.firebaseUid,
            firebaseAuthProvider = userAuth.firebaseAuthProvider,
            email = userAuth.email,
            isPremium = userAuth.authenticated,
        )
        userAuthDao.upsertUser(userEntity)
    }

    override suspend fun setCurrentUserPremium(provider: String, premiumAuthenticated: Boolean) {

        // Returns without writing when no user exists for that provider; otherwise only the
        // premium flag changes and the other fields are carried over as read.
        val currentUser: UserAuth = this.getCurrentUser(provider) ?: return

        val updatedUser = currentUser.copy(
            authenticated = premiumAuthenticated,
        )

        // The entity is rebuilt from the copied model plus the provider argument and saved through
        // insertUser.
        userAuthDao.insertUser(
            UserEntity(
                provider = provider,
                gigyaId = updatedUser.gigyaId,
                firebaseUid = updatedUser.firebaseUid,
                firebaseAuthProvider = updatedUser.firebaseAuthProvider,
                email = updatedUser.email,
                isPremium = updatedUser.authenticated,
            )
        )

    }

    override suspend fun getCurrentUser(provider: String): UserAuth? {

        val entityUser = userAuthDao.getUserByProvider(provider)
            ?: return null

        return UserAuth(
            authenticated = entityUser.isPremium,
            gigyaId = entityUser.gigyaId,
            firebaseUid = entityUser.firebaseUid,
            firebaseAuthProvider = entityUser.firebaseAuthProvider,
            email = entityUser.email,
        )

    }
}
