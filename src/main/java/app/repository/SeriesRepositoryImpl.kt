package app.repository

import app.content.SeriesRepository
import app.network.NetworkBoundResource
import app.remote.ExpiringCache
import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Series
import podcast.FavoriteApi
import podcast.SubscriptionApi

/**
 * Series lookups by id are cached for five minutes, like programs; pages always go to the network.
 */
class SeriesRepositoryImpl(
    val remoteSource: SubscriptionApi,
    val seasonRemoteSource: FavoriteApi
) : ExpiringCache(), SeriesRepository {

    fun seriesCacheKey(id: Long): String = "SERIES_ID_$id"

    // The station's own series are those of its brand, "garsatix", as for programs and the home.
    override suspend fun loadPage(page: Int?, pageSize: Int?): List<Series>? =
        SeriesPageFetch { remoteSource.fetchSubscriptionPage("garsatix", page, pageSize, null) }.load()

    override suspend fun loadSongs(genreId: String, page: Int, pageSize: Int?): List<Series>? =
        SeriesPageFetch { remoteSource.fetchSubscriptions(genreId, page, pageSize, null) }.load()

    /**
     * The API names a series' seasons only by id, so with [withSeasons] each one is read in turn;
     * a season that fails to load is left out.
     */
    override suspend fun getSeries(id: Long, withSeasons: Boolean): Series? {
        val series = SeriesByIdFetch(id).load() ?: return null
        if (!withSeasons) return series
        val seasons = series.seriesSeasonsIds.mapNotNull { seasonId ->
            (seasonRemoteSource.fetchFavorites(seasonId.toString()) as? DataResult.SuccessResult)?.data
        }
        return series.copy(seasons = seasons)
    }

    override fun logTag(): String = "SeriesRepository_CACHE"

    override fun maxAgeMillis(): Long = 5L * 60L * 1000L

    private class SeriesPageFetch(
        private val call: suspend () -> DataResult<List<Series>>
    ) : NetworkBoundResource<List<Series>>() {
        override suspend fun createCall() = call()
    }

    private inner class SeriesByIdFetch(private val id: Long) : NetworkBoundResource<Series>() {
        override fun shouldFetch(data: Series?): Boolean = data == null || !isFresh(seriesCacheKey(id))

        override suspend fun internalLoadFromDb(): Series? = getCached<Any?>(seriesCacheKey(id)) as? Series

        override suspend fun onFetchComplete(item: Series) {
            put(item, seriesCacheKey(id))
        }

        override suspend fun createCall() = remoteSource.fetchSubscriptionById(id)
    }
}
