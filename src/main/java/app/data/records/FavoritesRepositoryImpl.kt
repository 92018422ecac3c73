package app.data.records

import app.auth.model.UserAuth
import app.loader.DataLoader
import app.navigation.ItemInfo
import kotlinx.coroutines.flow.flowOf
import model.LoadState

/**
 * The favourites repository over the realtime database source. Favourites belong to a signed-in
 * user: without one nothing is read or written, the way the source answers for a user it has no
 * node for (no flow, unknown state, Idle, no favourites).
 */
class FavoritesRepositoryImpl(private val dataSource: DataLoader) : RecordStore {

    override suspend fun queryRecords(userAuth: UserAuth?, contentId: String, contentType: ItemInfo) =
        userAuth?.let { dataSource.isFavoriteFlow(it, contentId, contentType) }

    override suspend fun fetchAllRecords(userAuth: UserAuth?) =
        userAuth?.let { dataSource.deleteAllFavorites(it) } ?: flowOf(LoadState.Idle)

    override suspend fun updateRecord(userAuth: UserAuth?, contentId: String, contentType: ItemInfo, isFavorite: Boolean) =
        userAuth?.let { dataSource.setFavorite(it, contentId, contentType, isFavorite) } ?: flowOf(LoadState.Idle)

    override suspend fun deleteRecords(userAuth: UserAuth?, contentId: String, contentType: ItemInfo) =
        userAuth?.let { dataSource.isFavorite(it, contentId, contentType) }

    override suspend fun clearStaleRecords(userAuth: UserAuth?, contentType: ItemInfo) =
        userAuth?.let { dataSource.getFavoritesForSection(it, contentType) } ?: flowOf(emptyList())
}
