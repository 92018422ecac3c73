/*
 * Holds paging and filter arguments and, when invoked, requests one page of series for a genre.
 */
package app.remote.content

internal class SeriesByGenreLambda(
    private val source: SeriesRetrofitSource,
    private val limit: Int?,
    private val offset: Int,
    private val brandId: String,
    private val filter: String?,
) : suspend () -> Any? {
    /**
     * brandId is sent as the genre, and a null limit becomes 15 rows.
     */
    override suspend fun invoke(): Any? = source.service.getSeriesList(
        pagination_rows = limit ?: 15,
        page = offset,
        genre = brandId,
        publishedOn = filter,
    )
}
