/*
 * Gets a page of date-sorted playable items for an id from the items repository's remote source.
 * Offline, internalLoadFromDb returns the local source's items for that id and shouldFetch wants
 * the network only if they are null or empty; online, the local value is null, so a fetch is
 * requested.
 */
package app.repository

import app.content.PlayableItem
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.enumm.SortType

class SortedItemsResource(
    private val repository: ItemsRepository,
    private val id: Long,
    private val sortType: SortType?,
    private val query: String?,
    private val page: Int
) : NetworkBoundResource<List<PlayableItem>>() {

    override fun shouldFetch(data: List<PlayableItem>?): Boolean = data.isNullOrEmpty()

    // Local data is only used while offline.
    override suspend fun internalLoadFromDb(): List<PlayableItem>? =
        if (repository.connectivityRepository.isConnected()) null else repository.localDataSource.fetchById(id)


    override suspend fun onFetchComplete(data: List<PlayableItem>) {
    }

    override suspend fun createCall() = repository.remoteSource.fetchSortedByDate(id, sortType, query, page)
}
