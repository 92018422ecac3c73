package app.loader

import app.auth.model.UserAuth
import app.navigation.ItemInfo
import kotlinx.coroutines.flow.Flow

/**
 * Each favorite is addressed by user, contentId and item together, and the user may be null.
 */
interface DataLoader {
  suspend fun isFavorite(user: UserAuth?, contentId: String, item: ItemInfo): Boolean
  suspend fun setFavorite(user: UserAuth?, contentId: String, item: ItemInfo, value: Boolean)
  suspend fun observeFavorite(user: UserAuth?, contentId: String, item: ItemInfo): Flow<Boolean>
  suspend fun deleteAllFavorites(user: UserAuth?)

  suspend fun withItem(
    userAuth: UserAuth?,
    item: ItemInfo,
  ): Any?
}
