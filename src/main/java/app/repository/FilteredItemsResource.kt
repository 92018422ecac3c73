/*
 * Loads one page of playable items for a numeric id straight from the items repository's remote
 * source, narrowed by content-type filters, sort order and two query strings; nothing is read from
 * or stored in local storage.
 */
package app.repository

import app.content.PlayableItem
import app.navigation.ContentType
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.enumm.SortType

class FilteredItemsResource(
    private val repository: ItemsRepository,
    private val id: Long,
    private val filters: List<ContentType>?,
    private val sortType: SortType?,
    private val query: String?,
    private val subQuery: String?,
    private val page: Int,
    private val pageSize: Int?
): NetworkBoundResource<List<PlayableItem>>() {

    /**
     * True for null or empty lists, and the always-null local load meets that test.
     */
    override fun shouldFetch(data: List<PlayableItem>?): Boolean = data.isNullOrEmpty()

    override suspend fun internalLoadFromDb(): List<PlayableItem>? = null

    override suspend fun onFetchComplete(data: List<PlayableItem>) {}

    /**
     * pageSize becomes the remote limit, and null filters, sort type or queries are forwarded
     * unchanged.
     */
    override suspend fun createCall() = repository.remoteSource.fetchSortedFiltered(
        id = id,
        filter = filters,
        sortType = sortType,
        page = page,
        query = query,
        subQuery = subQuery,
        limit = pageSize
    )
}
