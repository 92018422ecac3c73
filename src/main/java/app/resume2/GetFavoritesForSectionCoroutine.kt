/*
 * Streams the user's favorites for one section as live lists of FavoriteItem. Each change under
 * the section's child reference is turned into a fresh list. The reference is looked up as soon as
 * invoke runs, and if none is found the flow emits a single empty list. The database listener is
 * attached while the flow is collected and removed when collection ends.
 */
package app.resume2

import app.auth.model.UserAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.favorite.FavoriteItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import logging.Logger as Logger2
import model.Category
import app.navigation.ItemInfo

class GetFavoritesForSectionCoroutine(
    private val dataSource: FavoritesFirebaseRtDbDataSourceImpl,
    private val userKey: UserAuth,
    private val sectionType: ItemInfo
) {
    suspend operator fun invoke(): Flow<List<FavoriteItem>> {
        val ref = UserRefCache.userRef(
            userKey,
            Category.Favorite.instance
        ) ?: return flowOf(emptyList())

        return callbackFlow {
            // The child key is the name of the section taken from the ItemInfo passed in.
            val sectionFavoriteQuery = ref.child(sectionType.section.name)

            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val children = snapshot.children.mapNotNull { dataSnapshot ->
                        val key = dataSnapshot.key
                        // A value of any other stored type gives null here, so that child is
                        // skipped.
                        val value = dataSnapshot.value as? Long
                        // Only children with both a key and a Long value become favorites
                        listOf(key, value).takeIf { list ->
                            list.all { it != null }
                        }?.run { FavoriteItem(key!!, value!!) }
                    }
                    // The result of trySend is ignored, so an update that the channel cannot
                    // accept is dropped rather than suspended on.
                    trySend(children)
                }

                override fun onCancelled(error: DatabaseError) {
                    Logger2.logError(error.message)
                    // Cancellation is sent as an empty list and the channel stays open, so
                    // collectors never receive an exception from this flow.
                    trySend(emptyList())
                }
            }

            sectionFavoriteQuery.addValueEventListener(listener)
            // Collection stays suspended here until the collector cancels. Removing the listener
            // at that point stops further callbacks into a closed channel.
            awaitClose { sectionFavoriteQuery.removeEventListener(listener) }
        }
    }
}
