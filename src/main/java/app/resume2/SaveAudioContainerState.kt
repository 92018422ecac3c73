/*
 * Records the update time of one audio container in the user's database tree and reports progress
 * as a flow. Nothing is written until the flow is collected; it then emits Loading, followed by
 * the state derived from the finished set task.
 */
package app.resume2

import app.auth.model.UserAuth
import it.android.gedi.onepodcast.framework.network.model.resume.AudioContainerStateRemote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import app.navigation.ParentType
import app.network.awaitAndGetState

class SaveAudioContainerState(
    private val repository: PodcastTreeImpl,
    private val session: UserAuth,
    private val audioContainer: ParentType,
    private val containerId: Long,
    private val updatedAt: Long,
) {
    suspend operator fun invoke(): Flow<LoadState> {
        // With no reference, the flow only emits Idle and writes nothing.
        val connection = repository.getDatabaseReference(session) ?: return flowOf(LoadState.Idle)
        return flow {
            run {
                emit(LoadState.Loading)
                val name = audioContainer.branch().value
                val model = AudioContainerStateRemote(
                    updatedAt
                )
                // The path is the container's branch name and then its id as text, so id 42 writes
                // to child "42" of that branch and replaces any value already there.
                val task = connection.child(name).child(containerId.toString()).setValue(model)
                val state = awaitAndGetState(task)
                emit(state)
            }
        }
    }
}
