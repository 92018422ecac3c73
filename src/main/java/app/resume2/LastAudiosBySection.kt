/*
 * Turns the user's realtime database node "last/<category>" into a flow of LastAudioResume lists
 * that re-emits on every change. A listener reads the node as a map of keys to longs. PODCAST maps
 * each entry straight to a resume. Other section types resolve each entry through
 * RootItemsContinuation before sending. Closing the flow removes the listener.
 */
package app.resume2

import app.auth.model.UserAuth
import app.navigation.SectionType
import audio.state.LastAudioResume
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as Logger2

/**
 * Streams the last listened audios of a section from the realtime database.
 */
class LastAudiosBySection(
    private val repository: PodcastTreeImpl,
    private val section: UserAuth,
    private val sourceType: SectionType
){
    /**
     * Emits an empty list when there is no database reference for the user.
     */
    suspend operator fun invoke() = repository.getDatabaseReference(section)?.let { reference ->
        val categoryPath = sourceType.category?.value ?: ""

        // callbackFlow bridges the listener callbacks into the flow, and awaitClose below keeps
        // the producer alive until the collector cancels.
        callbackFlow<List<LastAudioResume>> {
            val ref = reference.child("last").child(categoryPath)

            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    when (sourceType) {
                        SectionType.PODCAST -> {
                            val mapOf: Map<String, Long>? =
                                snapshot.getValue(object : GenericTypeIndicator<Map<String, Long>>() {})
                            val mapped = mapOf?.map {
                                // Podcasts carry no position, only the time stamp
                                LastAudioResume(
                                    id = it.key, seconds = -1,
                                    timeStamp = it.value
                                )
                            } ?: emptyList()
                            // trySend does not suspend, so the callback returns at once, and its
                            // result is ignored.
                            trySend(mapped)
                        }

                        else -> {
                            // Launched in the flow's producer scope so the suspending lookups run
                            // outside the callback; each data change starts its own coroutine.
                            launch {
                                val data = mutableListOf<LastAudioResume?>()
                                val mapOf: Map<String, Long>? =
                                    snapshot.getValue(object : GenericTypeIndicator<Map<String, Long>>() {})
                                if (mapOf != null) for (entry in mapOf) {
                                    // Entries are resolved one at a time on the IO dispatcher, in
                                    // the map's iteration order.
                                    val rootResume = withContext(Dispatchers.IO) {
                                        RootItemsContinuation(entry, reference)
                                    }

                                    data.add(rootResume)
                                }

                                // Entries resolved to null are dropped, so three keys with one
                                // null result emit a list of two.
                                val received = data.filterNotNull()
                                trySend(received)
                            }
                        }
                    }

                }

                override fun onCancelled(error: DatabaseError) {
                    Logger2.logger.error(error.message)
                    // A cancelled read is logged and emits an empty list, and the flow itself
                    // stays open.
                    trySend(emptyList())
                }
            }
            ref.addValueEventListener(listener)
            awaitClose {
                ref.removeEventListener(listener)
            }
        }

    } ?: flowOf(emptyList())
}
