/*
 * Suspend block that runs one page of keyword search with optional filters through the search
 * service and returns the raw API response. Page size, sort and the brand, audio type and source
 * filters all come from the caller.
 */
package app.remote.content

import app.navigation.ItemFilter
import app.navigation.MediaType
import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse
import it.android.gedi.onepodcast.domain.enumm.SortType

class SearchByKeywordWithCountBlock(
    private val searchRetrofitSource: SearchRetrofitSource,
    private val keyword: String,
    private val countItem: Int?,
    private val genres: List<MediaType>?,
    private val filterByType: ItemFilter?,
    private val filterBy: SortType?,
    private val people: String?,
    private val state: String?,
    private val page: Int,
    private val orderBy: String?
) : suspend () -> ApiResponse<SearchResponse> {
    /**
     * countItem null gives 15 rows. people is sent as brandId, state as audioType, filterByType's
     * enum name as audioSource and orderBy as publishedOn. The keyword gets asterisks, so "jazz"
     * is sent as "*jazz*".
     */
    override suspend fun invoke(): ApiResponse<SearchResponse> =
        searchRetrofitSource.searchService.search(
            pagination_rows = countItem ?: 15,
            keyword = "*$keyword*",
            brandId = people,
            type = genres?.joinToString(separator = ",") { it.name },
            audioType = state,
            audioSource = filterByType?.name,
            enableSingleAudio = null,
            page = page,
            // sort direction, descending when none is given
            sort = filterBy?.value ?: "desc",
            publishedOn = orderBy
        )
}
