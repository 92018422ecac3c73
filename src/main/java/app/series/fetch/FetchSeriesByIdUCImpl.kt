/*
 * Loads one series by numeric id and returns a copy carrying the last saved episode id, the
 * favourite flag and the season list. The Long overload fetches the series first and stops with
 * null if it is missing. It then gathers the saved state, the favourite status and the seasons as
 * Deferred values and awaits them all before building the copy. The String overload parses the id
 * and delegates to it.
 */
package app.series.fetch

import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.favorites.IsFavoriteUC
import app.navigation.ItemInfo
import app.usecase.SaveSeriesStateUseCase
import app.content.SeriesRepository

class FetchSeriesByIdUCImpl(
    val seriesRepository: SeriesRepository,
    val getSingleSeriesStateUC: SaveSeriesStateUseCase,
    val isFavouriteUC: IsFavoriteUC,
    val getSeriesSeasonByIdUC: GetSeriesSeasonByIdUC
) {
    suspend operator fun invoke(
        id: Long,
        isFavouriteLoadedFromLocal: Boolean,
        shouldFetchCount: Boolean
    ): Series? {
        // A missing series ends the lookup with null, and no state or favourite call is made.
        val series = seriesRepository.getSeries(id, shouldFetchCount) ?: return null

        val deferredAudioState = coroutineScope { async { getSingleSeriesStateUC(id.toString()) } }
        val deferredIsFavourite: Deferred<Boolean?> = coroutineScope {
            // When the flag says the favourite was already loaded locally, the repository's own
            // value is kept and the favourite check is not called.
            async { if (!isFavouriteLoadedFromLocal) isFavouriteUC(id.toString(), ItemInfo.Series) else series.isFavorite }
        }
        // Seasons are always taken from the series itself; loading them one by one is disabled
        val fetchSeasonsById = false
        val deferredLoadedSeasons: List<Deferred<SeriesSeason>> =
            if (!fetchSeasonsById) {
                coroutineScope {
                    series.seasons.map { season -> coroutineScope { async { season } } }
                }
            } else {
                series.seriesSeasonsIds.map { seasonId ->
                    coroutineScope {
                        async { getSeriesSeasonByIdUC.remoteSource.getSeasonById(seasonId.toString()) }
                    }
                }
            }

        val state = deferredAudioState.await()
        // A null favourite answer counts as not favourite.
        val isFavourite = deferredIsFavourite.await() ?: false
        val loadedSeasons = deferredLoadedSeasons.awaitAll().toList()

        // All other fields stay as the repository returned them, and lastEpisodeId is null when no
        // state was saved.
        return series.copy(
            lastEpisodeId = state?.last,
            seasons = loadedSeasons,
            isFavorite = isFavourite
        )
    }

    suspend operator fun invoke(
        id: String,
        isFavouriteLoadedFromLocal: Boolean,
        shouldFetchCount: Boolean
    ): Series? {
        // Non-numeric or out-of-range ids such as "abc" make toLong throw NumberFormatException,
        // so they yield null.
        return try {
            invoke(id.toLong(), isFavouriteLoadedFromLocal, shouldFetchCount)
        } catch (e: NumberFormatException) {
            println(e)
            null
        }
    }
}
