/*
 * Gets one page of playable items for an id from the items repository's remote source, with
 * optional sort, query and page size. Offline, the local source's items for the id are loaded, and
 * the network is wanted only when that list is null or empty.
 */
package app.repository

import app.content.PlayableItem
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.enumm.SortType

class SortedPagedItemsResource(
    private val repository: ItemsRepository,
    private val id: Long,
    private val sortType: SortType?,
    private val query: String?,
    private val page: Int,
    private val pageSize: Int?

) : NetworkBoundResource<List<PlayableItem>>() {

    override fun shouldFetch(data: List<PlayableItem>?): Boolean = data.isNullOrEmpty()

    // Local data is only used while offline.
    override suspend fun internalLoadFromDb(): List<PlayableItem>? =
        if (repository.connectivityRepository.isConnected()) null else repository.localDataSource.fetchById(id)

    override suspend fun onFetchComplete(data: List<PlayableItem>) {
    }

    /**
     * The page size goes last among the positional arguments and may be null.
     */
    override suspend fun createCall() = repository.remoteSource.fetchSortedPage(id, sortType, query, page, pageSize)
}
