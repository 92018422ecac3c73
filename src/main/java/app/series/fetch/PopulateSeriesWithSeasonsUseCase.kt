/*
 * Fills a series with its seasons by looking up each season ID. It returns the filled copy only if
 * that copy reports its seasons as ready. Otherwise it logs an error and returns the input
 * unchanged.
 */
package app.series.fetch

import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logging2.Logger2

class PopulateSeriesWithSeasonsUseCase(
    fetchSeriesByIdUC: FetchSeriesByIdUCImpl,
    private val getSeriesSeasonsUseCase: GetSeriesSeasonByIdUC,
    private val logRepository: Logger2
) {

    suspend fun populate(series: Series): Series {
        val seasonsAsync = series.seriesSeasonsIds.map {
            coroutineScope {
                async { getSeriesSeasonsUseCase.getSeriesSeasonById(it) }
            }
        }
        val seasons = seasonsAsync.awaitAll()
        val result = series.copy(
            seasons = seasons.filterNotNull(),
        )
        if (result.areSeasonsReady) {
            return result
        } else {
            logRepository.logError("PopulateSeriesWithSeasonsUC", "seasons do not match: $result", null)
            return series
        }
    }

}
