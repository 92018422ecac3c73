/*
 * Loads a program by id through ProgramRepository's expiring cache: the cached value is read
 * first, a fetch is asked for when it is missing or not fresh, and the result is stored under the
 * same key.
 */
package app.repository

import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Program

class ProgramByIdResource(
    private val repository: ProgramRepository,
    private val programId: String
) : NetworkBoundResource<Program>() {

    override fun shouldFetch(data: Program?): Boolean =
        data == null || !repository.isFresh(repository.programCacheKey(programId))

    /**
     * A value under this key that is not a Program casts to null, which makes shouldFetch ask for
     * the network.
     */
    override suspend fun internalLoadFromDb(): Program? =
        repository.getCached(repository.programCacheKey(programId)) as? Program

    override suspend fun onFetchComplete(data: Program) {
        repository.put(data, repository.programCacheKey(programId))
    }

    override suspend fun createCall() = repository.remoteSourceRemote.fetchPage(programId)
}
