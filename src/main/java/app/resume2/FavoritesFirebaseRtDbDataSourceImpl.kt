/*
 * Reads and writes per-user favorite flags in Firebase Realtime Database, under a user reference
 * that UserRefCache resolves for the Favorite category. If there is no reference, each single-item
 * operation returns early: the flow is null, setFavorite emits only Idle, and isFavorite gives
 * null. A favorite is stored at itemId/key as a timestamp, so "is favorite" means that key child
 * exists. Every write also stamps a "mod" child. Bulk delete and section listing are handed to
 * helper coroutine classes, which get this instance.
 */
package app.resume2

import app.auth.model.UserAuth
import app.loader.DataLoader
import app.navigation.ItemInfo
import app.network.awaitAndGetState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import connectivity.NetworkConnectivitySource
import data.result.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger as Logger2
import model.Category
import model.LoadState
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FavoritesFirebaseRtDbDataSourceImpl(
    private val networkConnectivitySource: NetworkConnectivitySource,
) : DataLoader {

    override suspend fun isFavoriteFlow(user: UserAuth, key: String, itemInfo: ItemInfo) =
        withContext(Dispatchers.IO) {
            val userRef =
                UserRefCache.userRef(user, Category.Favorite.instance) ?: return@withContext null
            // The callbackFlow keeps a live listener while it is collected and emits a fresh
            // Boolean on every change to the item node.
            callbackFlow<Boolean> {

                val refChild = userRef.child(itemInfo.info.id)
                val callback =
                    object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            trySend(snapshot.exists() && snapshot.hasChild(key))
                        }

                        // A cancelled listener emits false but leaves the flow open, so collectors
                        // see the item as not favorite.
                        override fun onCancelled(error: DatabaseError) {
                            Logger2.instance.logError(error.message)
                            trySend(false)
                        }
                    }
                refChild.addValueEventListener(callback)
                // Removing the listener when collection stops keeps the database from calling
                // trySend on a channel that is already closed.
                awaitClose {
                    refChild.removeEventListener(callback)
                }
            }
        }

    override suspend fun setFavorite(
        user: UserAuth,
        key: String,
        itemInfo: ItemInfo,
        isFavorite: Boolean,
    ) = withContext(Dispatchers.IO) {
        val userRef =
            UserRefCache.userRef(user, Category.Favorite.instance) ?: return@withContext flowOf<LoadState>(
                LoadState.Idle,
            )
        flow {
            emit(LoadState.Loading)
            val refChild = userRef.child(itemInfo.info.id).child(key)
            val task =
                if (isFavorite) {
                    refChild.setValue(Date().time)
                } else {
                    // Writing null deletes the key child, which is how an item stops being a
                    // favorite.
                    refChild.setValue(null)
                }
            // The "mod" timestamp is written on both favorite and unfavorite, so it changes on
            // every toggle.
            val refChildModified = userRef.child("mod")
            val taskIndex = refChildModified.setValue(Date().time)
            val taskArray = listOf(task, taskIndex)
            // Both writes are awaited together, and awaitAndGetState turns their outcome into the
            // final LoadState.
            emit(awaitAndGetState(taskArray))
        }
    }

    override suspend fun isFavorite(
        user: UserAuth,
        key: String,
        itemInfo: ItemInfo,
    ) = withContext(Dispatchers.IO) {
        UserRefCache
            .userRef(user, Category.Favorite.instance)
            ?.child(itemInfo.info.id)
            ?.let {
                // When the connectivity status equals IdleState, a one-shot listener is used.
                // Otherwise get() is tried with a 1000 ms limit.
                val idle = networkConnectivitySource.getStatus() == ResultState.IdleState
                if (idle) {
                    suspendCoroutine<Boolean?> { cont ->
                        it.addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                when {
                                    snapshot.exists() ->
                                        cont.resume(snapshot.hasChild(key))

                                    else ->
                                        cont.resume(false)
                                }
                            }

                            override fun onCancelled(error: DatabaseError) {
                                Logger2.instance.logError(error.message)
                                // Resuming an already resumed continuation throws
                                // IllegalStateException, so the error is logged rather than
                                // rethrown.
                                try {
                                    cont.resume(null)
                                } catch (e: IllegalStateException) {
                                    Logger2.instance.logError(e.message)
                                }
                            }
                        },)
                    }
                } else {
                    // If get() takes longer than 1000 ms, withTimeoutOrNull makes the result null,
                    // as it would be for a missing user reference.
                    withTimeoutOrNull(1000L) {
                        val snapshot = it.get().await()
                        snapshot.exists() && snapshot.hasChild(key)
                    }
                }
            }
    }

    override suspend fun deleteAllFavorites(user: UserAuth) =
        withContext(Dispatchers.IO) {
            // The helper is built with this instance and user, then invoked at once.
            DeleteAllFavoritesCoroutine(this@FavoritesFirebaseRtDbDataSourceImpl, user)()
        }

    override suspend fun getFavoritesForSection(user: UserAuth, itemInfo: ItemInfo) =
        withContext(Dispatchers.IO) {
            GetFavoritesForSectionCoroutine(this@FavoritesFirebaseRtDbDataSourceImpl, user, itemInfo)()
        }
}
