package app.resume

import app.auth.model.UserAuth
import app.loader.DataWriter
import app.navigation.ContentType
import app.navigation.ParentType
import app.navigation.SectionType
import app.repository.ResumeRepository
import app.storage.LocalResumeSource
import audio.state.LastPlayingResume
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
     * Migration always goes to the remote source; there is no local branch.
     */
    override suspend fun migrate(auth: UserAuth) = fbSource.migrate(auth)

    override suspend fun countEntries(local: Boolean, auth: UserAuth, section: SectionType): Flow<Int> {
        // True selects the local source, false the remote one; every method below repeats this
        // except setEntriesFlag and syncAll.
        val dataSource = if (local)
            localSource else fbSource
        // Only this method wraps the source flow; the others return it unchanged.
        return ResumeAudioFlow(dataSource.countEntries(auth, section))
    }

    override suspend fun upsertEntry(local: Boolean, auth: UserAuth, id: String, contentType: ContentType) {
        val dataSource = if (local)
            localSource else fbSource
        dataSource.upsertEntry(auth, id, contentType)
    }

    override suspend fun saveEntry(local: Boolean, auth: UserAuth, resume: LastPlayingResume): Flow<Any?> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.saveEntry(auth, resume)
    }

    override suspend fun findEntryById(local: Boolean, auth: UserAuth, id: String): Flow<List<LastPlayingResume>> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.findEntryById(auth, id)
    }

    override suspend fun loadAllEntries(local: Boolean, auth: UserAuth): Flow<List<LastPlayingResume>> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.loadAllEntries(auth)
    }

    override suspend fun updateEntry(local: Boolean, auth: UserAuth, id: String, parentType: ParentType) {
        val dataSource = if (local)
            localSource else fbSource
        dataSource.updateEntry(auth, id, parentType)
    }

    override suspend fun deleteEntry(local: Boolean, auth: UserAuth) {
        val dataSource = if (local)
            localSource else fbSource
        dataSource.deleteEntry(auth)
    }

    override suspend fun trimEntries(local: Boolean, auth: UserAuth, keepCount: Int) {
        val contentType = ContentType.SERIES
        val dataSource = if (local)
            localSource else fbSource
        dataSource.trimEntries(auth, keepCount)
    }

    override suspend fun queryEntriesSince(
        local: Boolean,
        auth: UserAuth,
        ignoreId: String,
        sinceMs: Long
    ): Flow<List<LastPlayingResume>> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.queryEntriesSince(auth, ignoreId, sinceMs)
    }

    override suspend fun queryEntriesInRange(
        local: Boolean,
        auth: UserAuth,
        startMs: Long,
        endMs: Long,
        contentType: ContentType
    ): Flow<List<LastPlayingResume>> {
        val dataSource = if (local)
            localSource else fbSource
        return dataSource.queryEntriesInRange(auth, startMs, endMs, contentType)
    }

    override suspend fun renameEntry(local: Boolean, auth: UserAuth, oldId: String, newId: String) {
        val dataSource = if (local)
            localSource else fbSource
        dataSource.renameEntry(auth, oldId, newId)
    }

    override suspend fun replaceEntry(local: Boolean, auth: UserAuth, id: String, contentType: ContentType) {
        val dataSource = if (local)
            localSource else fbSource
        dataSource.replaceEntry(auth, id, contentType)
    }

    override suspend fun removeEntries(local: Boolean, auth: UserAuth, section: SectionType) {
        val dataSource = if (local)
            localSource else fbSource
        dataSource.removeEntries(auth, section)
    }

    override suspend fun setEntriesFlag(local: Boolean, auth: UserAuth) {
        // This call always goes to the remote source, with the flag passed through rather than
        // used to choose a source.
        fbSource.setEntriesFlag(local, auth)
    }

    override suspend fun syncAll(auth: UserAuth) {
        // Push the local list and both local maps to the remote source
        val list = localSource.loadAudioList()
        val audioMap = localSource.loadAudioMap()
        val stateMap = localSource.loadStateMap()
        // Each collect suspends until its write finishes, so the list, audio map and state map are
        // written in that order. If one write throws, the later ones are never sent.
        fbSource.writeList(auth, list).collect()
        fbSource.writeAudioMap(auth, audioMap).collect()
        fbSource.writeStateMap(auth, stateMap).collect()
    }

}
