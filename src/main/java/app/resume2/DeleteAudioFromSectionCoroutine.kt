/*
 * Removes one audio entry from a section under the user's "last" node, emitting Loading and then
 * the state of the write.
 */
package app.resume2

import app.auth.model.UserAuth
import app.network.awaitAndGetState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState

class DeleteAudioFromSectionCoroutine(
    private val repository: PodcastTreeImpl,
    private val userId: UserAuth,
    private val sectionKey: String,
    private val audioId: String
) {
    suspend operator fun invoke(): Flow<LoadState> {
        // If no reference is found for userId, the flow emits just Idle.
        return repository.getDatabaseReference(userId)?.let { userRef ->
            flow {
                emit(LoadState.Loading)
                // Setting null at last/sectionKey/audioId deletes only that entry.
                emit(
                    awaitAndGetState(userRef.child("last").child(sectionKey).child(
                        audioId
                    ).setValue(null))
                )
            }
        } ?: flowOf(LoadState.Idle)
    }
}
