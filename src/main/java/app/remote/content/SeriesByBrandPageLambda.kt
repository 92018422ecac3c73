/*
 * Holds paging and filter arguments and, when invoked, requests one page of a brand's series.
 */
package app.remote.content

internal class SeriesByBrandPageLambda(
    private val source: SeriesRetrofitSource,
    private val limit: Int?,
    private val offset: Int?,
    private val brandId: String,
    private val filter: String?,
) : suspend () -> Any? {
    /**
     * A null limit becomes 100 rows, and offset passes through unchanged as the page, even when
     * null.
     */
    override suspend fun invoke(): Any? = source.service.getSeriesByBrand(
        pagination_rows = limit ?: 100,
        page = offset,
        id = brandId,
        publishedOn = filter,
    )
}
