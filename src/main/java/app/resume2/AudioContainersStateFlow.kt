/*
 * Streams the audio containers stored under the series category of the user's database tree as a
 * flow of lists. Each invocation builds a callbackFlow that registers a realtime listener, emits a
 * freshly mapped list on every change, and detaches the listener when collection stops.
 */
package app.resume2

import app.auth.model.UserAuth
import app.navigation.ParentType
import audio.mapping.toAudioContainer
import audio.state.AudioContainerState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import it.android.gedi.onepodcast.framework.network.model.resume.AudioContainerStateRemote
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

class AudioContainersStateFlow(
    private val source: PodcastTreeImpl,
    private val query: UserAuth,
    private val limit: Int
) {

    suspend operator fun invoke(): Flow<List<AudioContainerState>> {
        // Without a database reference the caller gets a flow that emits one empty list and
        // completes.
        val database = source.getDatabaseReference(query) ?: return flowOf(emptyList())
        return callbackFlow {
            val ref = database
                .child(ParentType.SERIES.category().value)
                .limitToFirst(limit)
            val listener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    timber.log.Timber.e(error.message)
                    // A cancelled listener reaches collectors as an empty list, not as a flow
                    // error.
                    trySend(emptyList())
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    val audioContainers = mutableListOf<AudioContainerState>()
                    // Children with a null key or a null value are skipped, so the list can be
                    // shorter than the snapshot.
                    snapshot.children.forEach { child ->
                        val containerState = child.key?.let { key ->
                            child
                                .getValue(object :
                                    GenericTypeIndicator<AudioContainerStateRemote>() {})
                                ?.toAudioContainer(key)
                        }
                        if (containerState != null) {
                            audioContainers += containerState
                        }
                    }
                    // The whole list is sent again on every change, not just the difference, and
                    // trySend does not suspend.
                    trySend(audioContainers)
                }
            }
            ref.addValueEventListener(listener)
            // Keeps the flow open until collection ends, then unregisters the listener so updates
            // stop.
            awaitClose { ref.removeEventListener(listener) }
        }
    }
}
