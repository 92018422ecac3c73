/*
 * Requests series and playlists for the given genre ids, 15 per page, with no brand or pay filter.
 */
package app.remote.content

suspend fun SearchRetrofitSource.SearchPodcastByGenresLambda(
	genreIds: List<String>,
	page: Int,
): Any? {
	// An empty list gives an empty string, not null.
	val flatGenres = genreIds.joinToString(",")
	return searchService.searchSeriesAndPlaylists(
		brandId = null,
		pagination_rows = 15,
		genres = flatGenres,
		page = page,
		pay = null,
	)
}
