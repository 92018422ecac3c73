/*
 * Declares suspending favorite operations keyed by user and item info: reading a favorite flag
 * once or as a flow, writing it, deleting all favorites with LoadState progress, and listing a
 * section's favorites.
 */
package app.loader

import app.auth.model.UserAuth
import app.navigation.ItemInfo
import kotlinx.coroutines.flow.Flow
import app.favorite.FavoriteItem
import model.LoadState

interface DataLoader {
  suspend fun isFavorite(user: UserAuth, key: String, itemInfo: ItemInfo): Boolean?
  suspend fun setFavorite(user: UserAuth, key: String, itemInfo: ItemInfo, isFavorite: Boolean): Flow<LoadState>
  suspend fun isFavoriteFlow(user: UserAuth, key: String, itemInfo: ItemInfo): Flow<Boolean>?
  suspend fun deleteAllFavorites(user: UserAuth): Flow<LoadState>

  suspend fun getFavoritesForSection(
    user: UserAuth,
    itemInfo: ItemInfo,
  ): Flow<List<FavoriteItem>>
}
