/*
 * Deletes five history nodes under a user's database reference together, reporting progress as a
 * LoadState flow.
 */
package app.resume2

import app.auth.model.UserAuth
import app.network.awaitAndGetState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState

class DeleteAllHistoryCoroutine(
    private val repository: PodcastTreeImpl,
    private val userId: UserAuth
) {
    suspend operator fun invoke(): Flow<LoadState> {
        // If no reference is found for the user, the flow emits only Idle and nothing is written.
        return repository.getDatabaseReference(userId)?.let { userRef ->
            flow {
                emit(LoadState.Loading)
                // Writing null removes each node, and this emits the single state that
                // awaitAndGetState returns for all five writes.
                emit(
                    awaitAndGetState(listOf(
                        userRef.child("play").setValue(null),
                        userRef.child("last").setValue(null),
                        userRef.child("series").setValue(null),
                        userRef.child("playlist").setValue(null),
                        userRef.child("audios").setValue(null)
                    ))
                )
            }
        } ?: flowOf(LoadState.Idle)
    }
}
