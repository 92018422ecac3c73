/*
 * Fetches one season from the remote source, passing the Long id as text.
 */
package app.series.fetch

class GetSeriesSeasonByIdUC(
    val remoteSource: SeriesSeasonRemoteSource
) {
    suspend fun getSeriesSeasonById(seasonId: Long) = remoteSource.getSeriesSeasonById(seasonId.toString())
}
