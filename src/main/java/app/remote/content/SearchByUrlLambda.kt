/*
 * Sends a URL search with default paging, leaving several filters null and always sorting
 * descending.
 */
package app.remote.content

import app.navigation.MediaType
import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

suspend fun SearchRetrofitSource.SearchByUrlLambda(
	limit: Int?,
	genreNames: List<MediaType>?,
	query: String,
	keyword: String?,
	sortOrder: Int,
): ApiResponse<SearchResponse> {
	// With no limit, each page holds 15 results.
	val pageSize = limit ?: 15
	// Genre enum names are joined with commas, so genres A and B give "A,B". A null list stays
	// null.
	val flatGenres = genreNames?.joinToString(",") { it.name }

	return searchService.searchByUrl(
		pageSize,
		query,
		null,
		flatGenres,
		keyword,
		null,
		null,
		sortOrder,
		"desc",
	)
}
