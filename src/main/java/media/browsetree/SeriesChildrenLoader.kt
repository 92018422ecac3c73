/*
 * Supplies media-library children for a series: sendSearchResult lists a series's seasons, and
 * sendSearchList lists one season's episodes and also hands them to the media source catalog. Both
 * calls share sortType, which sendSearchResult sets from the series order. Episode order therefore
 * follows the last series loaded, with ascending order until one is loaded. Both parse the id as a
 * Long and return the shared empty result when parsing fails or nothing converts.
 */
package media.browsetree

import android.annotation.SuppressLint
import android.content.Context
import app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl
import app.media.source.GenericMediaSource
import app.series.fetch.FetchSeriesByIdUCImpl
import app.series.fetch.GetSeriesSeasonByIdUC
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList
import it.android.gedi.onepodcast.domain.enumm.SortType
import logging.Logger as Logger2
import androidx.media3.common.MediaItem
import mediaitems.MediaItemConverter
import app.navigation.PageCode

@SuppressLint("RestrictedApi")
class SeriesChildrenLoader(
    private val podcastTree: PodcastTree,
    private val mediaSource: GenericMediaSource,
    private val fetchSeriesByIdUC: FetchSeriesByIdUCImpl,
    private val getSeriesSeasonByIdUC: GetSeriesSeasonByIdUC,
    private val getAudiosBySeriesSeasonIdUC: GetAudiosBySeriesSeasonIdUCImpl,
) : SearchTreeSource {
    private val context: Context = podcastTree.context
    /**
     * Written only by sendSearchResult and read by sendSearchList, so calling them in that order
     * makes the episodes follow the series order.
     */
    private var sortType: SortType = SortType.ASC
    override suspend fun sendSearchList(podcastId: String): LibraryResult<ImmutableList<MediaItem>> {
        return try {
            // A non-numeric id such as "abc" throws here and ends in the empty result below; other
            // exceptions propagate to the caller.
            val seriesSeasonGuid = podcastId.toLong()
            val audios = getAudiosBySeriesSeasonIdUC.invoke(
                seriesSeasonGuid,
                sortType,
                1, 100, false,
            )?.takeIf { it.isNotEmpty() } ?: return EmptyChildrenHolder.emptyResult
            // With DESC, the catalog receives the reverse of the fetched order, while the returned
            // items keep the fetched order.
            mediaSource.setCatalogAA(
                if (sortType == SortType.DESC) audios.asReversed() else audios,
                PageCode.PodcastEpisodeDetail()
            )
            // Audios the converter maps to null are dropped; isFullSession is taken from
            // podcastTree.isAvailable at each call.
            val episodes = audios.mapNotNull {
                MediaItemConverter.toMediaItem(
                    it,
                    context,
                    isFullSession = podcastTree.isAvailable
                )
            }.toList()
            // If every conversion fails, the result is empty even though the catalog was already
            // set above.
            if (episodes.isNotEmpty()) LibraryResult.ofItemList(
                episodes,
                null,
            )
            else EmptyChildrenHolder.emptyResult
        } catch (e: NumberFormatException) {
            Logger2.d(e)
            return EmptyChildrenHolder.emptyResult
        }
    }


    override suspend fun sendSearchResult(podcastId: String): LibraryResult<ImmutableList<MediaItem>> {
        return try {
            val seriesId = podcastId.toLong()
            val series = fetchSeriesByIdUC.invoke(
                seriesId,
                isFavouriteLoadedFromLocal = true,
                shouldFetchCount = true
            )

            val seasonMediaItems = mutableListOf<MediaItem>()

            if (series != null) {
                sortType = if (series.orderAsc) SortType.ASC else SortType.DESC
                // For example, season ids [3, 5, 7] with orderAsc false are visited as 7, 5, 3.
                val sortedSeriesSeasonIds: List<Long> = if (series.orderAsc)
                    series.seriesSeasonsIds
                else
                    series.seriesSeasonsIds.reversed()


                // Seasons are fetched one at a time in list order; any season that is missing or
                // fails to convert is skipped without stopping the loop.
                sortedSeriesSeasonIds.forEach { seasonId ->
                    val series =
                        getSeriesSeasonByIdUC.remoteSource.getSeriesSeasonById(seasonId.toString())
                    if (series != null) {
                        val item =
                            MediaItemConverter.toMediaItem(series, context)
                        if (item != null) seasonMediaItems.add(item)
                    }
                }
            }



            // A null series and a series whose seasons all fail both end up here.
            if (seasonMediaItems.isEmpty())
                EmptyChildrenHolder.emptyResult

            else LibraryResult.ofItemList(
                seasonMediaItems,
                null,
            )
        } catch (e: NumberFormatException) {
            Logger2.d(e)
            EmptyChildrenHolder.emptyResult
        }
    }


}
