/*
 * Reads the setup state from the gateway and passes it as userAuth to the record store's
 * fetchAllRecords, returning that call's result.
 */
package app.favorites

import app.data.records.RecordStore
import app.setup.port.SetupGateway

class DeleteAllFavoritesUC(
    private val userAuthRepository: SetupGateway,
    private val favoritesRepository: RecordStore
) {
    suspend operator fun invoke() =
        userAuthRepository.checkSetupState().let {
            favoritesRepository.fetchAllRecords(userAuth = it)
        }
}
