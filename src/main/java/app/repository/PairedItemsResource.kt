/*
 * Runs a filtered search on the items repository's remote source and returns a pair of a nullable
 * number and a list of playable items; shouldFetch is constant and nothing is loaded from or saved
 * to local storage.
 */
package app.repository

import app.content.PlayableItem
import app.navigation.ItemFilter
import app.navigation.MediaType
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.enumm.SortType

class PairedItemsResource(
    private val repository: ItemsRepository,
    private val query: String,
    private val genre: String?,
    private val filters: List<MediaType>?,
    private val language: String?,
    private val filter: ItemFilter?,
    private val limit: Int?,
    private val page: Int,
    private val sortType: SortType?,
    private val tag: String?
) : NetworkBoundResource<Pair<Int?, List<PlayableItem>>>() {

    override fun shouldFetch(data: Pair<Int?, List<PlayableItem>>?): Boolean {
        return true
    }

    override suspend fun internalLoadFromDb(): Pair<Int?, List<PlayableItem>>? = null

    override suspend fun onFetchComplete(data: Pair<Int?, List<PlayableItem>>) {
    }

    /**
     * The nine values are passed by position, so their order must match the parameters of
     * searchWithFilters.
     */
    override suspend fun createCall() = repository.remoteSource.searchWithFilters(
        query, genre, filters, language, filter, limit, page, sortType, tag
    )

}
