package app.repository

import app.model.Clock
import app.network.NetworkBoundResource

class ProgramTagsResource(
    private val repository: ProgramRepository,
    private val programId: String,
    private val language: String?,
    private val filter: String?
) : NetworkBoundResource<Set<Clock>>() {

    /**
     * Returns true even with data present, so a tag set never comes from an earlier call.
     */
    override fun shouldFetch(data: Set<Clock>?): Boolean {
        return true
    }

    // Tags are not cached: they are always fetched from the network.
    override suspend fun internalLoadFromDb(): Set<Clock>? = null
    override suspend fun onFetchComplete(data: Set<Clock>) {
    }

    /**
     * language and filter are passed through as given, null included.
     */
    override suspend fun createCall() = repository.remoteSourceRemote.fetchFiltered(programId, language, filter)
}
