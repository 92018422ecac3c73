/*
 * Reads the setup state, then passes it as userAuth, with the content id, type and isFavorite
 * flag, to the record store's updateRecord.
 */
package app.favorites

import app.data.records.RecordStore
import app.navigation.ItemInfo
import app.setup.port.SetupGateway

class SetFavoriteUC(
    private val userAuthRepository: SetupGateway,
    private val favoritesRepository: RecordStore
) {
    /**
     * The setup state is read again on each call rather than kept.
     */
    suspend operator fun invoke(
        contentId: String,
        contentType: ItemInfo,
        isFavorite: Boolean
    ) = userAuthRepository.checkSetupState().let {
        favoritesRepository.updateRecord(
            userAuth = it,
            contentId = contentId,
            contentType = contentType,
            isFavorite = isFavorite
        )
    }
}
