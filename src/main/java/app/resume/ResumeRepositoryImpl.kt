/*
 * Implements the resume repository as a thin router over two stores, a local source and a remote
 * writer. Almost every call takes a `local` flag, picks one of the two sources from it, and
 * forwards its arguments unchanged, returning that source's flow, nullable value or result as is.
 * The exceptions are checkResume and setKeepSync, which always go to the remote writer, and
 * uploadResume, which reads snapshots from the local source and writes them to the remote one in a
 * fixed order. The class keeps no state of its own beyond the two sources.
 */
package app.resume

import app.auth.model.UserAuth
import app.loader.DataWriter
import app.navigation.ContentType
import app.navigation.ParentType
import app.navigation.SectionType
import audio.state.AudioContainerState
import audio.state.AudioState
import audio.state.LastAudioResume
import audio.state.LastPlayingResume
import model.LoadState
import source.LocalResumeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Routes each resume call either to the local source or to the remote source,
 * depending on the `local` flag, and pushes the local state to the remote source on sync.
 */
class ResumeRepositoryImpl(
    resumeFbSource: DataWriter,
    resumeLocalSource: LocalResumeSource,
) : ResumeRepository {

    private val fbSource: DataWriter = resumeFbSource
    private val localSource: LocalResumeSource = resumeLocalSource

    /**
     * Always goes to the remote writer; there is no local flag here to choose a source.
     */
    override suspend fun checkResume(userAuth: UserAuth?) = fbSource.migrate(userAuth)

    override suspend fun getLastAudios(local: Boolean, auth: UserAuth?, section: SectionType): Flow<List<LastAudioResume>> {
        // True selects the local source, false the remote one; every method below repeats this
        // except setKeepSync and uploadResume.
        val dataSource = if (local)
            localSource else fbSource
        // Only this method wraps the source's flow, in ResumeAudioFlow; the other flow-returning
        // methods hand the source's flow back directly.
        return ResumeAudioFlow(dataSource.getLastAudios(auth, section))
    }

    override suspend fun saveLastAudioBySection(local: Boolean, auth: UserAuth?, id: String, contentType: ContentType): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.saveLastAudioBySection(auth, id, contentType)
    }

    override suspend fun saveLastPlayingAudio(local: Boolean, auth: UserAuth?, resume: LastPlayingResume): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.saveLastPlayingAudio(auth, resume)
    }

    /**
     * Returns null whenever the chosen source does; nothing here substitutes a default.
     */
    override suspend fun getAudioState(local: Boolean, auth: UserAuth?, id: String): AudioState? {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.getAudioState(auth, id)
    }

    /**
     * Forwards to getLastPlayingAudio, so the repository and source method names differ here.
     */
    override suspend fun getLastPlaying(local: Boolean, auth: UserAuth?): LastPlayingResume? {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.getLastPlayingAudio(auth)
    }

    override suspend fun saveLastParentState(local: Boolean, auth: UserAuth?, id: String, parentType: ParentType): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.saveLastParentState(auth, id, parentType)
    }

    override suspend fun deleteAllListenedAudios(local: Boolean, auth: UserAuth?): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.deleteAllListenedAudios(auth)
    }

    override suspend fun getAudioContainersState(local: Boolean, auth: UserAuth?, keepCount: Int): Flow<List<AudioContainerState>> {
        val contentType = ParentType.SERIES
        val dataSource = if (local)
            localSource else fbSource
        // keepCount is passed through unchanged to the chosen source.
        return dataSource.getAudioContainersState(auth, keepCount)
    }

    override suspend fun saveAudioState(
        local: Boolean,
        auth: UserAuth?,
        ignoreId: String,
        sinceMs: Long
    ): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.saveAudioState(auth, ignoreId, sinceMs)
    }

    override suspend fun saveState(
        local: Boolean,
        auth: UserAuth?,
        startMs: Long,
        endMs: Long,
        contentType: ParentType
    ): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.saveState(auth, startMs, endMs, contentType)
    }

    override suspend fun deleteAudioFromSection(local: Boolean, auth: UserAuth?, oldId: String, newId: String): Flow<LoadState> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.deleteAudioFromSection(auth, oldId, newId)
    }

    /**
     * Maps to getSingleAudioContainerState; a null result from the source reaches the caller as
     * is.
     */
    override suspend fun getSingleState(local: Boolean, auth: UserAuth?, id: String, contentType: ParentType): AudioContainerState? {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.getSingleAudioContainerState(auth, id, contentType)
    }

    override suspend fun getLastAudio(local: Boolean, auth: UserAuth?, section: SectionType): LastAudioResume? {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.getLastAudio(auth, section)
    }

    /**
     * Here `local` is passed to the remote writer as data rather than used as a switch, so even
     * local = true calls only fbSource.keepSynced.
     */
    override suspend fun setKeepSync(local: Boolean, auth: UserAuth?) {
        fbSource.keepSynced(local, auth)
    }

    override suspend fun uploadResume(auth: UserAuth?) {
        // Push the local list and both local maps to the remote source
        val list = localSource.getAllAudios()
        val audioMap = localSource.getAllContainers()
        val stateMap = localSource.getAllSections()
        // collect() suspends until each write flow completes. The list, the audio map and the
        // state map are therefore written one after another in that order, and an exception from
        // one stops the later writes.
        fbSource.writeList(auth, list).collect()
        fbSource.writeAudioMap(auth, audioMap).collect()
        fbSource.writeStateMap(auth, stateMap).collect()
    }

}
