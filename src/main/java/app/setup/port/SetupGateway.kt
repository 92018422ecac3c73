/*
 * Declares the setup port: an observable auth flow plus suspend calls for gateway sync, tracker
 * events and completion.
 */
package app.setup.port

import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow

interface SetupGateway {
    fun observeSetupState(): Flow<UserAuth?>
    suspend fun handleTrackerEvent()
    suspend fun syncWithGateway(auth: UserAuth)
    suspend fun onSetupComplete(isFirstSetup: Boolean)
    suspend fun checkSetupState(): UserAuth?
}
