/*
 * Declares user storage with suspend writes and lookups by provider, plus a flow of one nullable
 * user entity.
 */
package app.database.dao

import app.database.entity.UserState

public abstract class UserDao public constructor() {
    public abstract suspend fun insertUser(user: UserState.UserEntity)

    public abstract suspend fun upsertUser(user: UserState.UserEntity)

    public abstract suspend fun deleteByProvider()

    public abstract suspend fun getUserByProvider(provider: String): UserState.UserEntity?

    public abstract fun getUsers(): kotlinx.coroutines.flow.Flow<UserState.UserEntity?>
}
