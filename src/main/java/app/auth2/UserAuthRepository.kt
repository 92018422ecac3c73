package app.auth2

import app.auth.model.UserAuth
import app.setup.port.SetupGateway
import userauth.UserAuthLocalDataSource

class UserAuthRepository(
    val userAuthLocalDataSource: UserAuthLocalDataSource
) : SetupGateway {
    /**
     * Every member only delegates to the local data source.
     */
    override fun observeSetupState(): kotlinx.coroutines.flow.Flow<UserAuth?> {
        return userAuthLocalDataSource.observeSetupState()
    }
    
    override suspend fun handleTrackerEvent() {
        userAuthLocalDataSource.handleTrackerEvent()
    }
    
    /**
     * A null userAuth is passed through to syncWithGateway unchanged.
     */
    override suspend fun onSetupComplete(userAuth: UserAuth?) {
        userAuthLocalDataSource.syncWithGateway(userAuth)
    }

    /**
     * Save and check use the same fixed key, so they share one stored flag.
     */
    override suspend fun saveSetupState(isComplete: Boolean) {
        userAuthLocalDataSource.saveSetupState("gigya", isComplete)
    }
    
    override suspend fun checkSetupState(): Boolean {
        return userAuthLocalDataSource.checkSetupState("gigya")
    }
}
