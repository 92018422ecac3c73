/*
 * Reads a user's recently played audio entries for one section from Firebase Realtime Database and
 * returns them newest first. A one-shot listener on the user's "last" node is wrapped in
 * suspendCoroutine. Podcast results are built straight from the stored timestamps. Other sections
 * launch a coroutine in the caller's scope that reads each entry's "audios" node in turn to fill
 * in its second value. A cancelled top-level read yields null, while a cancelled or empty
 * per-audio read falls back to 0.
 */
package app.resume2

import app.auth.model.UserAuth
import app.navigation.SectionType
import audio.state.LastAudioResume
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import it.android.gedi.onepodcast.framework.network.model.resume.AudioStateRemote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger.logger

/**
 * The receiver scope is where the per-audio lookups are launched, so for non-podcast sections the
 * result arrives only through a coroutine running in that scope.
 */
suspend fun CoroutineScope.getLastAudioBySection(
    resumeDao: PodcastTreeImpl,
    user: UserAuth,
    sectionType: SectionType
): List<LastAudioResume>? {
    // With no reference for this user no read happens at all, and the caller gets null rather than
    // an empty list.
    val databaseReference = resumeDao.getDatabaseReference(user) ?: return null
    return suspendCoroutine {
        // The section's category value picks the child under "last", which is read as a map from
        // audio id to a Long timestamp.
        databaseReference.child("last").child(sectionType.category?.value ?: "").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                logger.log(error.message)
                try {
                    // A second resume of the same continuation throws IllegalStateException, so it
                    // is caught and logged instead of propagating out of the listener.
                    it.resume(null)
                } catch (e: IllegalStateException) {
                    logger.log(e.message)
                }
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                when (sectionType) {
                    // Podcast entries carry no stored position, so the state is marked as -1.
                    SectionType.PODCAST -> {
                        // The comparator compares t2 to t, so larger timestamps come first:
                        // timestamps 5 and 9 come out as 9, 5. An absent node gives an empty list,
                        // not null.
                        it.resume((snapshot.getValue(object : GenericTypeIndicator<Map<String, Long>>() {})?.map {
                            LastAudioResume(it.key, -1L, it.value)
                        }?.sortedWith { t, t2 ->
                            t2.timeStamp.compareTo(t.timeStamp)
                        } ?: emptyList()).toMutableList())
                    }

                    else -> {
                        // onDataChange cannot suspend, so the per-audio reads run in a coroutine
                        // launched here.
                        launch {
                            val list = mutableListOf<LastAudioResume>()
                            snapshot.getValue(object : GenericTypeIndicator<Map<String, Long>>() {})?.let { last ->
                                last.forEach { (audioUId, timestamp) ->
                                    withContext(Dispatchers.IO) {
                                        list.add(
                                            suspendCoroutine { continuation ->
                                                databaseReference.child("audios").child(audioUId)
                                                    .addListenerForSingleValueEvent(object : ValueEventListener {
                                                        override fun onCancelled(error: DatabaseError) {
                                                            logger.log(error.toString())
                                                            try {
                                                                // A failed per-audio read keeps the entry with 0, so
                                                                // one error neither drops it nor fails the whole
                                                                // list.
                                                                continuation.resume(LastAudioResume(audioUId, 0, timestamp))
                                                            } catch (e: IllegalStateException) {
                                                                logger.log(e.message)
                                                            }
                                                        }

                                                        override fun onDataChange(snapshot: DataSnapshot) {
                                                            val remote = snapshot.getValue(object : GenericTypeIndicator<AudioStateRemote>() {})
                                                            if (remote != null) {
                                                                // A null s and a missing node both give 0: entry a1
                                                                // with timestamp 100 and no audios/a1 node becomes
                                                                // (a1, 0, 100).
                                                                continuation.resume(LastAudioResume(audioUId, remote.s ?: 0L, timestamp))
                                                            } else {
                                                                continuation.resume(LastAudioResume(audioUId, 0, timestamp))
                                                            }
                                                        }
                                                    })
                                            })
                                    }
                                }
                            }
                            // Resumes the outer call only after every per-audio read has returned,
                            // using the same newest-first order as the podcast branch.
                            it.resume(list.sortedWith { t, t2 ->
                                t2.timeStamp.compareTo(t.timeStamp)
                            }.toMutableList())
                        }
                    }
                }
            }
        })
    }
}
