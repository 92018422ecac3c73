/*
 * Reads the stored state of one audio at audios/audioId in the user's tree once and maps it to
 * AudioState. The result is null when there is no reference, no value or no answer in time. Which
 * read is used depends on the connectivity status: one branch waits on a single-value listener,
 * the other on a one-shot get with a timeout.
 */
package app.resume2

import app.auth.model.UserAuth
import data.result.ResultState
import audio.mapping.toAudioState
import audio.state.AudioState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import it.android.gedi.onepodcast.framework.network.model.resume.AudioStateRemote
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AudioStateFetchLambda(
    private val source: PodcastTreeImpl,
    private val query: UserAuth,
    private val audioId: String
) {

    suspend operator fun invoke(): AudioState? {
        // A null reference returns null without any read.
        val database = source.getDatabaseReference(query) ?: return null
        val ref = database
            .child("audios")
            .child(audioId)
        return if (source.networkConnectivitySource.getStatus() == ResultState.IdleState) {
            // Suspends until one of the listener callbacks resumes it, with no timeout on this
            // path.
            suspendCoroutine { continuation ->
                val listener = object : ValueEventListener {
                    override fun onCancelled(error: DatabaseError) {
                        timber.log.Timber.e(error.message)
                        // The continuation may already have been resumed
                        try {
                            continuation.resume(null)
                        } catch (e: IllegalStateException) {
                            timber.log.Timber.e(e.message)
                        }
                    }

                    override fun onDataChange(snapshot: DataSnapshot) {
                        val value = snapshot.getValue(object : GenericTypeIndicator<AudioStateRemote?>() {})
                        // A missing node gives a null value, so the result is null rather than an
                        // AudioState.
                        continuation.resume(value?.toAudioState(audioId))
                    }
                }
                ref.addListenerForSingleValueEvent(listener)
            }
        } else {
            // If get() has not completed within 1000 ms the block is cancelled and null is
            // returned.
            withTimeoutOrNull(1000L) {
                val snapShot = ref.get().await()
                snapShot.getValue(object : GenericTypeIndicator<AudioStateRemote?>() {})?.toAudioState(audioId)
            }
        }
    }
}
