/*
 * Checks whether the user's branch in the database holds any data. It answers true or false, or
 * null when there is no reference or the read is cancelled or fails. The one-shot get task is
 * turned into a suspend call: whichever listener fires first resumes the shared continuation.
 */
package app.resume2

import app.auth.model.UserAuth
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.database.DataSnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class RemoteBranchExist(
    private val repository: PodcastTreeImpl,
    private val session: UserAuth,
) {
    suspend operator fun invoke(): Boolean? {
        // With no reference there is nothing to read, so null is returned without suspending.
        val connection = repository.getDatabaseReference(session) ?: return null
        return suspendCoroutine { continuation ->
            connection.get()
                .addOnSuccessListener(PodcastTreeImpl.OnSuccessCallbackAdapter(SuccessCallback(continuation)))
                .addOnCanceledListener(CanceledCallback(continuation))
                .addOnFailureListener(FailureCallback(continuation))
        }
    }

    private class SuccessCallback(private val continuation: Continuation<Boolean?>) :
        (DataSnapshot) -> Unit {
        override fun invoke(it: DataSnapshot) {
            // Resumes with false when the snapshot holds no data at that path.
            continuation.resume(it.exists())
        }
    }

    private class CanceledCallback(private val continuation: Continuation<Boolean?>) :
        OnCanceledListener {
        override fun onCanceled() {
            try {
                // Resuming an already resumed continuation throws IllegalStateException, so that
                // case is logged here rather than rethrown.
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                Logger.error(e.message)
            }
        }
    }

    private class FailureCallback(private val continuation: Continuation<Boolean?>) :
        OnFailureListener {
        override fun onFailure(it: Exception) {
            Logger.error(it.message)
            continuation.resume(null)
        }
    }

}
