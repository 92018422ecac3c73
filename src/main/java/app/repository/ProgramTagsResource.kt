/*
 * Fetches a set of dates for a program from the paged API, narrowed by optional language and
 * filter values; every load asks for the network and nothing is stored.
 */
package app.repository

import org.joda.time.DateTime
import app.network.NetworkBoundResource

class ProgramTagsResource(
    private val repository: ProgramRepository,
    private val programId: String,
    private val language: String?,
    private val filter: String?
) : NetworkBoundResource<Set<DateTime>>() {

    override fun shouldFetch(data: Set<DateTime>?): Boolean {
        return true
    }

    // Tags are not cached: they are always fetched from the network.
    override suspend fun internalLoadFromDb(): Set<DateTime>? = null
    override suspend fun onFetchComplete(data: Set<DateTime>) {
    }

    /**
     * Language and filter may be null and are forwarded as given.
     */
    override suspend fun createCall() = repository.remoteSourceRemote.fetchFiltered(programId, language, filter)
}
