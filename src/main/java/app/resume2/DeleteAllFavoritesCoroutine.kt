/*
 * Removes the user's favorites from six category children and reports the outcome as a flow of
 * LoadState. The favorites reference is looked up as soon as invoke runs, and if none is found the
 * flow emits only Idle. Otherwise it emits Loading, then a single final state from
 * awaitAndGetState.
 */
package app.resume2

import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import model.Category
import app.network.awaitAndGetState

class DeleteAllFavoritesCoroutine(
    private val dataSource: FavoritesFirebaseRtDbDataSourceImpl,
    private val userKey: UserAuth
) {
    suspend operator fun invoke(): Flow<LoadState> {
        val ref = UserRefCache.userRef(
            userKey,
            Category.Favorite.instance
        ) ?: return flowOf(LoadState.Idle)

        return flow {
            emit(LoadState.Loading)

            // All six removals start when this list is built, before any is awaited, so they run
            // concurrently rather than one after another.
            val taskList = listOf(
                ref.child("series").removeValue(),
                ref.child("pod").removeValue(),
                ref.child("program").removeValue(),
                ref.child("playlist").removeValue(),
                ref.child("mus").removeValue(),
                ref.child("rad").removeValue()
            )

            emit(awaitAndGetState(taskList))
        }
    }
}
