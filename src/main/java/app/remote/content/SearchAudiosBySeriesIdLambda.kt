/*
 * Runs one page of a series-audio search through the source's search service each time the object
 * is invoked.
 */
package app.remote.content

import it.android.gedi.onepodcast.domain.enumm.SortType

/**
 * A null pageSize falls back to 15 rows, and a non-null query becomes the start date through
 * toStartOfDayString.
 */
class SearchAudiosBySeriesIdLambda(
    private val source: SearchRetrofitSource,
    private val seriesId: Long,
    private val sortType: SortType?,
    private val query: String?,
    private val pageSize: Int?,
    private val page: Int
) {
    // Without a sort type the results are sorted ascending.
    suspend operator fun invoke(
    ) = source.searchService.searchSerieAudios(
        pagination_rows = pageSize ?: 15,
        id = seriesId.toString(),
        audioType = null,
        sort = sortType?.value ?: "asc",
        startDate = query?.let(source::toStartOfDayString),
        endDate = null,
        page = page
    )
}
