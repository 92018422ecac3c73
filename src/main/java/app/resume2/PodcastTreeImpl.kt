package app.resume2

import app.auth.model.UserAuth
import query.DataSnapshot
import query.DatabaseError
import query.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import connectivity.NetworkConnectivitySource
import it.android.gedi.onepodcast.framework.network.model.resume.AudioContainerStateRemote
import it.android.gedi.onepodcast.framework.network.model.resume.LastPlayingResumeRemote
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.loader.DataWriter
import logging.Logger2
import mapping.toAudioContainer
import model.Category
import app.navigation.ContentType
import app.navigation.ParentType
import app.navigation.SectionType
import audio.state.AudioContainerState
import audio.state.LastPlayingResume
import validation.isPresent

/**
 * Each call resolves the per-user reference first; when none is available, most calls return null
 * without touching the database.
 */
class PodcastTreeImpl(
    private val networkConnectivitySource: NetworkConnectivitySource
) : DataWriter {
    /**
     * Null here makes every caller using ?. skip its work and yield null.
     */
    private fun getDatabaseReference(userAuth: UserAuth?): DatabaseReference? {
        return UserRefCache.userRef(userAuth, Category.Resource)
    }

    override suspend fun migrate(user: UserAuth?) = withContext(Dispatchers.IO) {
        user.migrateUser(networkConnectivitySource)
    }

    override suspend fun copyLocalDbToRemote(user: UserAuth?, items: List<PersistItem>) =
        withContext(Dispatchers.IO) {
            user.copyLocalDbToRemoteContinuation(items)
        }

    override suspend fun saveLastPlayingAudio(user: UserAuth?, container: LastPlayingResume) =
        withContext(Dispatchers.IO) { user.saveLastPlayingAudioContinuation(container) }

    override suspend fun getAudioStateByParent(
        user: UserAuth?,
        audioId: String,
        section: ParentType
    ) = withContext(Dispatchers.IO) { user.getAudioStateByParent(audioId, section) }

    override suspend fun deleteAudioState(user: UserAuth?) =
        withContext(Dispatchers.IO) { user.deleteAllListened(networkConnectivitySource) }

    override suspend fun saveAudioPosition(user: UserAuth?, audioId: String, position: Long) =
        withContext(Dispatchers.IO) {
            getDatabaseReference(user)?.saveAudioPosition(audioId, position)
        }

    override suspend fun getAudioContainersStateBetween(
        user: UserAuth?,
        from: Long,
        to: Long,
        type: ParentType
    ) = withContext(Dispatchers.IO) {
        getDatabaseReference(user)?.audioContainersStateBetween(type, from, to)
    }

    override suspend fun getAudioState(user: UserAuth?, audioId: String) =
        withContext(Dispatchers.IO) {
            getDatabaseReference(user)?.audioState(audioId)
        }

    override suspend fun getLastPlayingAudio(user: UserAuth?): LastPlayingResume? =
        withContext(Dispatchers.IO) {
            // Suspends until LastPlayingAudioListener resumes with the "play" child.
            getDatabaseReference(user)?.let { ref ->
                suspendCoroutine { cont ->
                    ref.g("play").b(LastPlayingAudioListener(cont))
                }
            }
        }

    /**
     * The reference is passed even when null, so lastPlayingAudioSection receives the nullable
     * reference itself.
     */
    override suspend fun getLastPlayingAudioSection(user: UserAuth?, section: SectionType) =
        withContext(Dispatchers.IO) {
            getDatabaseReference(user).lastPlayingAudioSection(section)
        }

    override suspend fun saveAudioContainerState(
        user: UserAuth?,
        audioId: String,
        section: ContentType
    ) = withContext(Dispatchers.IO) {
        getDatabaseReference(user)?.saveContainerState(audioId, section)
    }

    /**
     * Unlike the other calls, this runs on the caller's dispatcher, not Dispatchers.IO.
     */
    override suspend fun keepSynced(enable: Boolean, user: UserAuth?) {
        Logger2.d("Syncing firebase with $user")
        getDatabaseReference(user)?.let { ref ->
            ref.keepSynced(enable)
        }
    }

    override suspend fun deleteAudioFromSection(user: UserAuth?, section: SectionType) =
        withContext(Dispatchers.IO) {
            getDatabaseReference(user)?.deleteAudioFromSection(section)
        }

    override suspend fun getAudioContainersState(user: UserAuth?, limit: Int) =
        withContext(Dispatchers.IO) {
            // Always queries the SERIES parent type, whatever the caller needs.
            getDatabaseReference(user)
                ?.audioContainersState(ParentType.SERIES, limit)
        }

    override suspend fun getSingleAudioContainerState(
        user: UserAuth?,
        containerId: String,
        type: ParentType
    ): AudioContainerState? = withContext(Dispatchers.IO) {
        getDatabaseReference(user)?.let { ref ->
            suspendCoroutine {
                // Reads the node at the type's section path, then containerId beneath it.
                ref.g(type.section.path)
                    .g(containerId)
                    .b(AudioContainerStateListener(it, containerId))
            }
        }
    }

    override suspend fun getAudioStateMap(user: UserAuth?, items: HashMap<String, MediaItem>) =
        withContext(Dispatchers.IO) {
            getDatabaseReference(user)?.audioStateMap(select = items)
        }

    override suspend fun saveLastAudioBySection(
        user: UserAuth?,
        audioId: String,
        section: String
    ) = withContext(Dispatchers.IO) {
        getDatabaseReference(user)?.saveLastAudio(audioId, section)
    }

    override suspend fun saveAudioContainersStates(
        user: UserAuth?,
        containers: HashMap<String, AudioContainerState>
    ) = withContext(Dispatchers.IO) {
        saveContainersStates(user, containers)
    }

    /**
     * Bridges a one-shot listener to a suspended call; the continuation must be resumed exactly
     * once.
     */
    class LastPlayingAudioListener(
        private val cont: Continuation<LastPlayingResume?>,
    ) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Logger2.e(error.message)
            try {
                // Resuming an already resumed continuation throws IllegalStateException, so that
                // case is logged instead of crashing the callback.
                cont.resume(null)
            } catch (ex: IllegalStateException) {
                Logger2.e(ex.message)
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // With no data, container and params are null, so the check below is not false and the
            // else branch resumes with null.
            val container = snapshot.getValue(LastPlayingResumeTypeToken())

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
                if (params?.all { isPresent(it) } == false) {
                    // The return keeps the final resume from running a second time.
                    cont.resume(null)
                    return
                } else {
                    container?.let {
                        // The !! relies on isPresent having accepted all four fields just above.
                        LastPlayingResume(it.s!!, it.b!!, it.id!!, it.t!!)
                    }
                }
            cont.resume(reJson)

        }

        class LastPlayingResumeTypeToken : GenericTypeIndicator<LastPlayingResumeRemote>()

    }

    class AudioContainerStateListener(
        private val cont: Continuation<AudioContainerState?>,
        private val containerId: String,
    ) :
        ValueEventListener {
        /**
         * Same single-resume guard as in LastPlayingAudioListener.
         */
        override fun onCancelled(error: DatabaseError) {
            Logger2.e(error.message)
            try {
                cont.resume(null)
            } catch (ex: IllegalStateException) {
                Logger2.e(ex.message)
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // A missing node yields null rather than an empty state.
            val state = snapshot.getValue(AudioContainerStateTypeToken())
                ?.toAudioContainer(containerId = containerId)

            cont.resume(state)
        }

        class AudioContainerStateTypeToken : GenericTypeIndicator<AudioContainerStateRemote>()

    }
}
