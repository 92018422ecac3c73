/*
 * Saves the resume state of series and playlist containers under the user's database root and
 * reports progress as a LoadState flow. It yields only Idle when no root reference is available.
 * Otherwise it emits Loading, then one combined result for both writes.
 */
package app.resume2

import audio.state.AudioContainerState
import app.auth.model.UserAuth
import it.android.gedi.onepodcast.framework.network.model.resume.AudioContainerStateRemote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import app.network.awaitAndGetState

class SaveContainersStates(
    private val dataSource: PodcastTreeImpl,
    private val containerStore: UserAuth,
    private val statesByType: HashMap<String, List<AudioContainerState>>,
) {
    suspend operator fun invoke(): Flow<LoadState> {
        val rootRef = dataSource.getDatabaseReference(containerStore) ?: return flowOf(LoadState.Idle)
        return flow {
            emit(LoadState.Loading)
            val seriesRef = rootRef.child("series")
            // Each state becomes an entry keyed by its id as text, holding only its last value.
            // The let follows a plain dot, so setValue still runs, with null, when the SERIES key
            // is absent.
            val seriesStates = statesByType["SERIES"]?.associate {
                    it.id.toString() to AudioContainerStateRemote(it.last)
                }.let {
                    seriesRef.setValue(it)
                }

            val playlistRef = rootRef.child("playlist")
            val playlistStates = statesByType["PLAYLIST"]?.associate {
                    it.id.toString() to AudioContainerStateRemote(it.last)
                }.let {
                    playlistRef.setValue(it)
                }
                // Both write results are awaited together and reduced to one final state.
                emit(awaitAndGetState(listOf(seriesStates, playlistStates)))
        }
    }
}
