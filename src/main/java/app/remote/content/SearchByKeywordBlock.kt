/*
 * Suspend block that runs one page of keyword search through the search service and returns the
 * raw API response for the caller to map or check.
 */
package app.remote.content

import app.navigation.MediaType
import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

class SearchByKeywordBlock(
    private val searchRetrofitSource: SearchRetrofitSource,
    private val keyword: String,
    private val genres: List<MediaType>?,
    private val page: Int,
    private val order: String?,
) : suspend () -> ApiResponse<SearchResponse> {
    /**
     * The keyword is wrapped in asterisks, so "rock" is sent as "*rock*". Genres are joined by
     * enum name, so two genres named X and Y give "X,Y", and a null list sends no type. Page size
     * is always 15 and sort is always "desc".
     */
    override suspend fun invoke(): ApiResponse<SearchResponse> =
        searchRetrofitSource.searchService.search(
            pagination_rows = 15,
            keyword = "*$keyword*",
            brandId = null,
            type = genres?.joinToString(separator = ",") { it.name },
            audioType = null,
            audioSource = null,
            enableSingleAudio = null,
            page = page,
            sort = "desc",
            publishedOn = order,
        )
}
