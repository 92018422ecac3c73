/*
 * Stores one audio's update time under the audios node of the user's tree. On collection the flow
 * emits Loading and then the outcome of the write; with no reference it emits only Idle.
 */
package app.resume2

import app.auth.model.UserAuth
import it.android.gedi.onepodcast.framework.network.model.resume.AudioStateRemote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import app.network.awaitAndGetState

class SaveAudioState(
    private val repository: PodcastTreeImpl,
    private val session: UserAuth,
    private val audioId: String,
    private val updatedAt: Long,
) {
    suspend operator fun invoke(): Flow<LoadState> {
        val connection = repository.getDatabaseReference(session) ?: return flowOf(LoadState.Idle)
        return flow {
            run {
                emit(LoadState.Loading)
                val name = "audios"
                val model = AudioStateRemote(
                    updatedAt
                )
                // setValue replaces any existing entry for this audio id.
                val task = connection.child(name).child(audioId).setValue(model)
                val state = awaitAndGetState(task)
                emit(state)
            }
        }
    }
}
