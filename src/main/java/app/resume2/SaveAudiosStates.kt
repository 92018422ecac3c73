/*
 * Writes a batch of audio states as one map under the audios node. It uses the same
 * Loading-then-result flow and the same Idle fallback.
 */
package app.resume2

import audio.state.AudioState
import app.auth.model.UserAuth
import it.android.gedi.onepodcast.framework.network.model.resume.AudioStateRemote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import app.network.awaitAndGetState

class SaveAudiosStates(
    private val repository: PodcastTreeImpl,
    private val session: UserAuth,
    private val audioStates: List<AudioState>,
) {
    suspend operator fun invoke(): Flow<LoadState> {
        val connection = repository.getDatabaseReference(session) ?: return flowOf(LoadState.Idle)
        return flow {
            run {
                emit(LoadState.Loading)
                val name = "audios"
                // Keys are ids as text and values the seconds; with duplicate ids the last wins,
                // e.g. (3,10),(3,25) gives "3" to 25.
                val map = audioStates.associate { it.id.toString() to AudioStateRemote(it.seconds) }
                // The whole audios node is replaced, dropping ids not in the list.
                val task = connection.child(name).setValue(map)
                val state = awaitAndGetState(task)
                emit(state)
            }
        }
    }
}
