package app.data.records

import app.auth.model.UserAuth
import app.favorite.FavoriteItem
import app.navigation.ItemInfo
import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * A user's favourites, addressed by content id plus its ItemInfo section; the user may be null.
 */
interface RecordStore {

    // The names are the favourite use cases'; each maps onto one call of the favourites source
    // (isFavoriteFlow, isFavorite, setFavorite, deleteAllFavorites, getFavoritesForSection).
    suspend fun queryRecords(userAuth: UserAuth?, contentId: String, contentType: ItemInfo): Flow<Boolean>?
    suspend fun fetchAllRecords(userAuth: UserAuth?): Flow<LoadState>
    suspend fun updateRecord(userAuth: UserAuth?, contentId: String, contentType: ItemInfo, isFavorite: Boolean): Flow<LoadState>
    suspend fun deleteRecords(userAuth: UserAuth?, contentId: String, contentType: ItemInfo): Boolean?
    suspend fun clearStaleRecords(userAuth: UserAuth?, contentType: ItemInfo): Flow<List<FavoriteItem>>
}
