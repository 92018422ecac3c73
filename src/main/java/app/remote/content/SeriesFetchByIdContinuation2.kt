package app.remote.content

/**
 * Gets a Series from the network given its id
 */
class SeriesFetchByIdContinuation2(
    private val source: SeriesRetrofitSource,
    private val id: Long
) {
    /**
     * The service takes the id as a string, so it is converted on each call.
     */
    suspend operator fun invoke() = source.service.getSeries(id.toString())
}
