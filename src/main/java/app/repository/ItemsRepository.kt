/*
 * Turns each search call into a new resource object built from this repository and the call's
 * arguments, then suspends on its load() and returns that result unchanged. Only the three source
 * vals are held, and they are public, readable by any resource given the repository.
 */
package app.repository

import app.content.PlayableItem
import app.navigation.ContentType
import app.navigation.ItemFilter
import app.navigation.MediaType
import app.remote.content.SearchRetrofitSource
import app.search.SearchRepository
import connectivity.NetworkConnectivityRepository
import content.ContentRepository
import it.android.gedi.onepodcast.domain.enumm.SortType

/**
 * The search repository: every search goes to the network, one resource per kind of search;
 * offline, a playlist's or series' audios come from the stored audios of that parent.
 */
class ItemsRepository(
    val remoteSource: SearchRetrofitSource,
    val connectivityRepository: NetworkConnectivityRepository,
    val localDataSource: ContentRepository
) : SearchRepository {

    /**
     * Arguments go through in order and unchanged; a null sortType or query is passed on as null,
     * not replaced by a default.
     */
    override suspend fun searchByPlaylistId(id: Long, sortType: SortType?, query: String?, page: Int) =
        SortedItemsResource(this, id, sortType, query, page).load()

    override suspend fun searchByProgramId(
        id: Long,
        filters: List<ContentType>?,
        sortType: SortType?,
        from: String?,
        to: String?,
        page: Int,
        pageSize: Int?
    ) = FilteredItemsResource(this, id, filters, sortType, from, to, page, pageSize).load()

    /**
     * Takes the playlist search's parameters plus a pageSize that may be null, and hands them to a
     * different resource class.
     */
    override suspend fun searchBySeriesId(id: Long, sortType: SortType?, query: String?, page: Int, pageSize: Int?) =
        SortedPagedItemsResource(this, id, sortType, query, page, pageSize).load()

    override suspend fun fetch(query: String, page: Int) = PagedItemsResource(this, query, page).load()

    override suspend fun searchByUrl(query: String, filters: List<MediaType>?, subQuery: String?, limit: Int?, page: Int) =
        SearchItemsResource(this, query, filters, subQuery, limit, page).load()

    override suspend fun search(query: String, filters: List<MediaType>?, page: Int, subQuery: String?) =
        FilterredItemsResource(this, query, filters, page, subQuery).load()

    /**
     * The count in the pair is nullable on its own, so a non-null result may carry items with no
     * total.
     */
    override suspend fun searchWithCount(
        query: String,
        genre: String?,
        filters: List<MediaType>?,
        language: String?,
        filter: ItemFilter?,
        limit: Int?,
        page: Int,
        sortType: SortType?,
        tag: String?
    ) = PairedItemsResource(this, query, genre, filters, language, filter, limit, page, sortType, tag).load()
}
