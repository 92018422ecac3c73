package app.series.fetch

import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason
import podcast.FavoriteApi

/**
 * One season of a series from the content API (serie-seasons/{id}), read through the season
 * fetcher; a season that fails to load is null.
 */
class SeriesSeasonRemoteSource(private val seasonApi: FavoriteApi) {

    suspend fun getSeriesSeasonById(seasonId: String): SeriesSeason? =
        (seasonApi.fetchFavorites(seasonId) as? DataResult.SuccessResult)?.data

    // For callers that await every season: a missing one fails the whole load.
    suspend fun getSeasonById(seasonId: String): SeriesSeason =
        getSeriesSeasonById(seasonId) ?: throw NoSuchElementException("season $seasonId not loaded")

    suspend operator fun invoke(seasonId: String): SeriesSeason? = getSeriesSeasonById(seasonId)
}
