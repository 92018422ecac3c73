package app.auth2

import app.auth.model.UserAuth
import app.setup.port.SetupGateway
import app.auth.local.UserAuthLocalDataSource

class UserAuthRepository(
    val userAuthLocalDataSource: UserAuthLocalDataSource
) : SetupGateway {
    /**
     * Every member only delegates to the local data source.
     */
    override fun observeSetupState(): kotlinx.coroutines.flow.Flow<UserAuth?> {
        return userAuthLocalDataSource.getCurrentUserFlow()
    }
    
    override suspend fun handleTrackerEvent() {
        userAuthLocalDataSource.deleteUsers()
    }
    
    /**
     * The user is stored as given, replacing the one kept before.
     */
    override suspend fun syncWithGateway(userAuth: UserAuth) {
        userAuthLocalDataSource.upsertUser(userAuth)
    }

    /**
     * Premium flag and lookup use the same fixed provider key, so they share one stored row.
     */
    override suspend fun onSetupComplete(isComplete: Boolean) {
        userAuthLocalDataSource.setCurrentUserPremium("gigya", isComplete)
    }
    
    override suspend fun checkSetupState(): UserAuth? {
        return userAuthLocalDataSource.getCurrentUser("gigya")
    }
}
