/*
 * Runs a text search on the items repository's remote source with optional media-type filters, a
 * page and an optional sub-query, fetching on every load and keeping nothing locally.
 */
package app.repository

import app.content.PlayableItem
import app.navigation.MediaType
import app.network.NetworkBoundResource

class FilterredItemsResource(
    private val repository: ItemsRepository,
    private val query: String,
    private val filters: List<MediaType>?,
    private val page: Int,
    private val subQuery: String?

) : NetworkBoundResource<List<PlayableItem>>() {

    override fun shouldFetch(data: List<PlayableItem>?): Boolean {
        return true
    }

    override suspend fun internalLoadFromDb(): List<PlayableItem>? = null

    override suspend fun onFetchComplete(data: List<PlayableItem>) {

    }

    /**
     * Arguments go by position: query, filters, page, subQuery.
     */
    override suspend fun createCall() = repository.remoteSource.searchByQuery(query, filters, page, subQuery)

}
