/*
 * Fetches one page of playable items for a rubric from the items repository's remote source, with
 * no local copy read or stored.
 */
package app.repository

import app.content.PlayableItem
import app.network.NetworkBoundResource

class PagedItemsResource(
    private val repository: ItemsRepository,
    private val query: String,
    private val page: Int
): NetworkBoundResource<List<PlayableItem>>() {

    /**
     * Null or empty counts as missing, and the always-null local load meets that test.
     */
    override fun shouldFetch(data: List<PlayableItem>?): Boolean = data.isNullOrEmpty()

    override suspend fun internalLoadFromDb(): List<PlayableItem>? = null

    override suspend fun onFetchComplete(data: List<PlayableItem>) {

    }

    /**
     * The query is the rubric id.
     */
    override suspend fun createCall() = repository.remoteSource.fetchByPosition(query, page)

}
