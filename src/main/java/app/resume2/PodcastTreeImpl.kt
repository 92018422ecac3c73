/*
 * Reads and writes a user's listening state in the Firebase Realtime Database, behind DataWriter.
 * Each operation switches to Dispatchers.IO and returns a fallback when there is no user or
 * reference: an Idle flow, an empty list or null. Most operations hand this object and the user to
 * a helper object and invoke it. The rest touch the database here: writes build a cold flow that
 * emits Loading and then the task's outcome, and reads suspend on a single-value listener that
 * resumes the coroutine with the mapped value or null.
 */
package app.resume2

import app.auth.model.UserAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import connectivity.NetworkConnectivitySource
import it.android.gedi.onepodcast.framework.network.model.resume.AudioContainerStateRemote
import it.android.gedi.onepodcast.framework.network.model.resume.LastPlayingResumeRemote
import audio.state.AudioState
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import app.loader.DataWriter
import logging.Logger as Logger2
import app.network.awaitAndGetState
import audio.mapping.toAudioContainer
import model.Category
import model.LoadState
import app.navigation.ContentType
import app.navigation.ParentType
import app.navigation.SectionType
import audio.state.AudioContainerState
import audio.state.LastPlayingResume
import app.util.isNotNull
import java.util.Date

class PodcastTreeImpl(
    // The audio-state read picks its way of reading by the connection state.
    internal val networkConnectivitySource: NetworkConnectivitySource
) : DataWriter {
    /**
     * Null here makes every caller using ?. skip its work and yield null. The read and write
     * helpers of this package start from it too.
     */
    internal fun getDatabaseReference(userAuth: UserAuth?): DatabaseReference? {
        // Every reference in this class comes from this lookup, scoped by the Resource category.
        return UserRefCache.userRef(userAuth, Category.Resource.instance)
    }

    override suspend fun migrate(user: UserAuth?) = withContext(Dispatchers.IO) {
        // Unlike the writers there is no fallback flow, so no user yields null.
        user?.let { RemoteBranchExist(this@PodcastTreeImpl, it)() }
    }

    override suspend fun writeList(user: UserAuth?, list: List<AudioState>) =
        withContext(Dispatchers.IO) {
            // A null user gives an Idle flow without touching the database.
            user?.let { SaveAudiosStates(this@PodcastTreeImpl, it, list)() } ?: flowOf(LoadState.Idle)
        }

    override suspend fun saveLastPlayingAudio(user: UserAuth?, container: LastPlayingResume): Flow<LoadState> =
        withContext(Dispatchers.IO) {
            // The "play" node holds the one audio played last.
            getDatabaseReference(user)?.let { ref ->
                flow {
                    // The builder is cold: nothing is written until the flow is collected, and
                    // then it runs in the collector's context, not inside the withContext above.
                    emit(LoadState.Loading)
                    // Copies brand, id, seconds and type, in that order, into the remote model the
                    // node stores.
                    val remote = LastPlayingResumeRemote(container.brand, container.id, container.seconds, container.type)
                    emit(awaitAndGetState(ref.child("play").setValue(remote)))
                }
            } ?: flowOf(LoadState.Idle)
        }

    override suspend fun saveLastParentState(
        user: UserAuth?,
        audioId: String,
        section: ParentType
    ): Flow<LoadState> = withContext(Dispatchers.IO) {
        // The container joins its "last" section with the time it was played, like an audio.
        getDatabaseReference(user)?.let { ref ->
            flow {
                emit(LoadState.Loading)
                // Path is last/<category value>/<audioId>, and the value is the current time in
                // epoch milliseconds, so a later write for the same audio replaces its time.
                val task = ref.child("last").child(section.category().value).child(audioId).setValue(Date().time)
                // awaitAndGetState waits for the write task and turns its outcome into the second
                // emitted state.
                emit(awaitAndGetState(task))
            }
        } ?: flowOf(LoadState.Idle)
    }

    override suspend fun deleteAllListenedAudios(user: UserAuth?) =
        withContext(Dispatchers.IO) { user?.let { DeleteAllHistoryCoroutine(this@PodcastTreeImpl, it)() } ?: flowOf(LoadState.Idle) }

    override suspend fun saveAudioState(user: UserAuth?, audioId: String, position: Long) =
        withContext(Dispatchers.IO) {
            user?.let { SaveAudioState(this@PodcastTreeImpl, it, audioId, position)() } ?: flowOf(LoadState.Idle)
        }

    override suspend fun saveState(
        user: UserAuth?,
        from: Long,
        to: Long,
        type: ParentType
    ) = withContext(Dispatchers.IO) {
        // The helper takes type before the range, so the order here differs from this method's
        // parameters.
        user?.let { SaveAudioContainerState(this@PodcastTreeImpl, it, type, from, to)() } ?: flowOf(LoadState.Idle)
    }

    override suspend fun getAudioState(user: UserAuth?, audioId: String) =
        withContext(Dispatchers.IO) {
            // Without a fallback, no user yields null rather than an empty state.
            user?.let { AudioStateFetchLambda(this@PodcastTreeImpl, it, audioId)() }
        }

    override suspend fun getLastPlayingAudio(user: UserAuth?): LastPlayingResume? =
        withContext(Dispatchers.IO) {
            // Suspends until LastPlayingAudioListener answers the one read of "play"; a missing
            // reference skips the read and yields null.
            getDatabaseReference(user)?.let { ref ->
                suspendCoroutine { cont ->
                    ref.child("play").addListenerForSingleValueEvent(LastPlayingAudioListener(cont))
                }
            }
        }

    // Follows the section's last-listened audios; empty without a user.
    override suspend fun getLastAudios(user: UserAuth?, section: SectionType) =
        withContext(Dispatchers.IO) {
            // With no user the flow emits a single empty list.
            user?.let { LastAudiosBySection(this@PodcastTreeImpl, it, section)() } ?: flowOf(emptyList())
        }

    override suspend fun saveLastAudioBySection(
        user: UserAuth?,
        audioId: String,
        section: ContentType
    ) = withContext(Dispatchers.IO) {
        // The helper takes the section before the audio id.
        user?.let { SaveLastAudioBySection(this@PodcastTreeImpl, it, section, audioId)() } ?: flowOf(LoadState.Idle)
    }

    /**
     * Reads the section once and crops it when full, so the next audio can be stamped in; Ready
     * when the section does not exist yet.
     */
    internal suspend fun observeLastAudio(lastSection: DatabaseReference, sectionKey: String) =
        LimitSectionContinuation(lastSection, this, sectionKey).run()

    /**
     * Not moved to Dispatchers.IO, and a null reference leaves syncing unchanged.
     */
    override suspend fun keepSynced(enable: Boolean, user: UserAuth?) {
        Logger2.d("Syncing firebase with $user")
        getDatabaseReference(user)?.let { ref ->
            ref.keepSynced(enable)
        }
    }

    // The newest audio of the section, or null when there is none or no user.
    override suspend fun getLastAudio(user: UserAuth?, section: SectionType) =
        withContext(Dispatchers.IO) {
            // The helper's result is reduced to its first element, so an empty result also gives
            // null.
            user?.let { coroutineScope { getLastAudioBySection(this@PodcastTreeImpl, it, section) } }?.firstOrNull()
        }

    override suspend fun getAudioContainersState(user: UserAuth?, limit: Int) =
        withContext(Dispatchers.IO) {
            // The limit is handed to the helper unchanged; no user gives one empty list.
            user?.let { AudioContainersStateFlow(this@PodcastTreeImpl, it, limit)() } ?: flowOf(emptyList())
        }

    override suspend fun getSingleAudioContainerState(
        user: UserAuth?,
        containerId: String,
        type: ParentType
    ): AudioContainerState? = withContext(Dispatchers.IO) {
        // Reads <section value>/<containerId> once and lets AudioContainerStateListener map the
        // node.
        getDatabaseReference(user)?.let { ref ->
            suspendCoroutine {
                ref.child(type.section.value)
                    .child(containerId)
                    .addListenerForSingleValueEvent(AudioContainerStateListener(it, containerId))
            }
        }
    }

    override suspend fun writeStateMap(user: UserAuth?, items: Map<String, Map<String, Long>>) =
        withContext(Dispatchers.IO) {
            // HashMap copies only the outer map, so later changes to the caller's map do not reach
            // the helper, but the inner maps are shared.
            user?.let { SaveLastSectionsCoroutine(this@PodcastTreeImpl, it, HashMap(items))() } ?: flowOf(LoadState.Idle)
        }

    override suspend fun deleteAudioFromSection(
        user: UserAuth?,
        audioId: String,
        section: String
    ) = withContext(Dispatchers.IO) {
        // The helper takes the section before the audio id.
        user?.let { DeleteAudioFromSectionCoroutine(this@PodcastTreeImpl, it, section, audioId)() } ?: flowOf(LoadState.Idle)
    }

    override suspend fun writeAudioMap(
        user: UserAuth?,
        containers: Map<String, List<AudioContainerState>>
    ) = withContext(Dispatchers.IO) {
        // The outer map is copied as in writeStateMap; the lists inside are shared.
        user?.let { SaveContainersStates(this@PodcastTreeImpl, it, HashMap(containers))() } ?: flowOf(LoadState.Idle)
    }

    // Lets a plain function answer a task's success.
    class OnSuccessCallbackAdapter(private val callback: (DataSnapshot) -> Unit) : OnSuccessListener<DataSnapshot> {
        /**
         * Forwards the snapshot unchanged and returns what the callback returns.
         */
        override fun onSuccess(result: DataSnapshot) = callback(result)
    }

    /**
     * Resumes the read of "play" with a LastPlayingResume, or null when the node is missing,
     * incomplete or the read is cancelled.
     */
    class LastPlayingAudioListener(
        private val cont: Continuation<LastPlayingResume?>,
    ) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Logger2.e(error.message)
            try {
                // If the continuation was already resumed, the IllegalStateException below is
                // logged instead of thrown.
                cont.resume(null)
            } catch (ex: IllegalStateException) {
                Logger2.e(ex.message)
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // Null when the node holds no value.
            val container = snapshot.getValue(LastPlayingResumeTypeToken())

            // Null when there is no container, so the check below sees null rather than false.
            val params = container?.let {
                listOf(
                    it.b,
                    it.id,
                    it.s,
                    it.t,
                )
            }

            // An entry with any missing field is treated as absent
            val reJson =
                if (params?.all { it.isNotNull() } == false) {
                    // Example: b, id and t set but s null makes all false, so null is returned;
                    // the return keeps the final resume from running a second time.
                    cont.resume(null)
                    return
                } else {
                    // Reached when all four fields are set, or when params is null, since null ==
                    // false is false; a null container then resumes with null.
                    container?.let {
                        // Each !! holds because the check above found all four fields non-null.
                        LastPlayingResume(it.b!!, it.id!!, it.s!!, it.t!!)
                    }
                }
            cont.resume(reJson)

        }

        /**
         * Passed to getValue to name the class the snapshot is read into.
         */
        class LastPlayingResumeTypeToken : GenericTypeIndicator<LastPlayingResumeRemote>()

    }

    /**
     * Resumes a single container read with its mapped state, or null when the node is empty or the
     * read is cancelled.
     */
    class AudioContainerStateListener(
        private val cont: Continuation<AudioContainerState?>,
        private val containerId: String,
    ) :
        ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Logger2.e(error.message)
            // A second resume would throw IllegalStateException, caught and logged below.
            try {
                cont.resume(null)
            } catch (ex: IllegalStateException) {
                Logger2.e(ex.message)
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // The node's value carries no id, so the listener's containerId is passed to the
            // mapping; an empty node skips the mapping and gives null.
            val state = snapshot.getValue(AudioContainerStateTypeToken())
                ?.toAudioContainer(containerId)

            cont.resume(state)
        }

        /**
         * Names the remote class for getValue, as in LastPlayingAudioListener.
         */
        class AudioContainerStateTypeToken : GenericTypeIndicator<AudioContainerStateRemote>()

    }
}
