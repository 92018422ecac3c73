/*
 * Turns one read of a section node into a Flow of LoadState for the caller. run registers
 * LimitSectionListener for a single-value read and suspends until it resumes. A readable map gives
 * a cold flow that crops the section, while a null value or a cancelled read gives a flow holding
 * Idle.
 */
package app.resume2

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import logging.Logger as Logger2
import model.LoadState

class LimitSectionContinuation(
    private val reference: DatabaseReference,
    private val owner : PodcastTreeImpl,
    private val sectionId: String
) {

    suspend fun run() = suspendCoroutine<Flow<LoadState>> { continuation ->
        val queryListener = LimitSectionListener(continuation, owner, reference, sectionId)
        // A single-value read fires one callback, so each read resumes the continuation once.
        reference.addListenerForSingleValueEvent(queryListener)
    }

    class LimitSectionListener(
        private val cont: Continuation<Flow<LoadState>>,
        private val owner : PodcastTreeImpl,
        private val reference: DatabaseReference,
        private val sectionId: String,

    ) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Logger2.e(error.message)
            try {
                // Resuming an already resumed continuation throws IllegalStateException, which is
                // logged here instead of escaping the database callback.
                cont.resume(MutableStateFlow(LoadState.Idle))
            } catch (ex: IllegalStateException) {
                Logger2.e(ex.message)
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {

            if (snapshot.exists()) {
                val obj = snapshot.getValue(LongMapTypeToken())

                // The flow is cold: cropSectionIfNecessary runs only when the caller collects it,
                // using the map read here and the same reference and section id.
                cont.resume(obj?.let {
                    flow<LoadState> { cropSectionIfNecessary(obj, sectionId, reference) }
                } ?: MutableStateFlow(LoadState.Idle))

            } else {
                // When the section does not exist, the caller gets Ready at once with no cropping.
                cont.resume(MutableStateFlow(LoadState.Ready))
            }
        }
    }
}
