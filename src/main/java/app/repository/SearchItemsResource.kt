/*
 * Runs a paged text search on the items repository's remote source with optional media-type
 * filters, sub-query and result limit; it fetches on every load and keeps nothing locally.
 */
package app.repository

import app.content.PlayableItem
import app.navigation.MediaType
import app.network.NetworkBoundResource

class SearchItemsResource(
    private val repository: ItemsRepository,
    private val query: String,
    private val filters: List<MediaType>?,
    private val subQuery: String?,
    private val limit: Int?,
    private val page: Int
) : NetworkBoundResource<List<PlayableItem>>() {

    override fun shouldFetch(data: List<PlayableItem>?): Boolean {
        return true
    }

    override suspend fun internalLoadFromDb(): List<PlayableItem>? = null

    override suspend fun onFetchComplete(data: List<PlayableItem>) {}

    /**
     * Arguments go by position: query, filters, subQuery, limit, page.
     */
    override suspend fun createCall() = repository.remoteSource.searchPaged(query, filters, subQuery, limit, page)

}
