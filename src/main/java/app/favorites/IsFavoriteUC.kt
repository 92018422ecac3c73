/*
 * Both calls read the setup state first and pass it as userAuth, with the content id and type, to
 * the record store: invoke returns deleteRecords' answer, flow returns queryRecords' result.
 */
package app.favorites

import app.data.records.RecordStore
import app.navigation.ItemInfo
import app.setup.port.SetupGateway

class IsFavoriteUC(
    private val userAuthRepository: SetupGateway,
    private val favoritesRepository: RecordStore
) {
    /**
     * The nullable Boolean is deleteRecords' result passed through, so a null from the store
     * reaches the caller.
     */
    suspend operator fun invoke(
        contentId: String,
        contentType: ItemInfo
    ): Boolean? = userAuthRepository.checkSetupState().let {
        favoritesRepository.deleteRecords(
            userAuth = it,
            contentId = contentId,
            contentType = contentType
        )
    }

    suspend fun flow(
        contentId: String,
        contentType: ItemInfo
    ) = userAuthRepository.checkSetupState().let {
        favoritesRepository.queryRecords(
            userAuth = it,
            contentId = contentId,
            contentType = contentType
        )
    }
}
