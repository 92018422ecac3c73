/*
 * Decides, for one series, whether a toggle should cancel unfinished downloads, delete finished
 * ones or start new ones, and carries out that choice. toggleSeriesDownload launches a coroutine
 * that first fills in missing seasons and episodes and caches the result. It then reads one
 * download status per episode id and picks a branch from those statuses. Starting downloads goes
 * through a requirements check, and a non-null result from it is shown to the caller instead.
 * Otherwise, episodes not yet completed are handed to the download checker, subject to a premium
 * filter.
 */
package app.download3

import android.content.Context
import app.audio.usecase.GetAudioByIdUCImpl
import app.cache.SeriesCache
import app.config2.PackageNameResolver
import app.content.EpisodeCollection
import app.download.AudioCheck
import app.download.DownloadActions
import app.download.DownloadController2
import app.download.DownloadRequirements
import app.download.PromptActions
import app.navigation.DownloadStatus
import app.series.fetch.PopulateSeriesWithSeasonsUseCase
import app.setup.port.SetupGateway
import expiry.isCacheEntryValid
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging2.Logger2
import connectivity.NetworkConnectivityRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import playlist.GetPlaylistWithAudiosUC
import usecases.PremiumObserverUseCase
import app.setup.impl.SetupDependencies as DownloadOverWifiOnlyUC

/**
 * The cache map and defaultExpireDuration used by loadSeriesWithEpisodes come from SeriesCache;
 * seriesDownloadStateUC and getPlaylistWithAudiosUC are plain constructor parameters and are not
 * kept as fields.
 */
class ToggleSeriesDownloadUC(
    internal val logRepository: Logger2,
    internal val networkConnectivityRepository: NetworkConnectivityRepository,
    internal val downloadOverWifiOnlyUC: DownloadOverWifiOnlyUC,
    private val populateSeriesWithSeasonsUC: PopulateSeriesWithSeasonsUseCase,
    seriesDownloadStateUC: DownloadUseCaseDeps,
    private val getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
    private val removeDownloadUC: DownloadController2,
    private val addDownloadUC: AudioCheck,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
    internal val userAuthRepository: SetupGateway,
    internal val premiumUC: PremiumObserverUseCase,
    internal val buildConfigRepository: PackageNameResolver,
    getPlaylistWithAudiosUC: GetPlaylistWithAudiosUC,
) : SeriesCache(), DownloadActions {
    internal val logTag = "ToggleSeriesDownloadUC"

    /**
     * Starts at IDLE; the reset lambda built in promptForDownload writes IDLE back after a prompt.
     */
    internal val downloadStates = MutableStateFlow(DownloadActions.State.IDLE)

    /**
     * Exposes the state read-only; the flow's type is non-null, so filterNotNull passes every
     * value through.
     */
    override fun getDownloadState(): Flow<DownloadActions.State> {
        val stateFlow = downloadStates.asStateFlow()
        return stateFlow.filterNotNull()
    }

    override fun toggleSeriesDownload(
        scope: CoroutineScope,
        series: Series?,
        promptActions: PromptActions,
        context: Context,
    ) {
        // A null series is only logged and no coroutine is launched, so downloadStates is left as
        // it was.
        if (series == null) {
            logRepository.logError(logTag, "downloadable is null", null)
            return
        }

        scope.launch {
            val fullSeries = loadSeriesWithEpisodes(series)
            val items = fetchDownloadItems(fullSeries)
            // Branches are tested in order. Statuses [Completed, Active but not Completed] cancel
            // the unfinished one, and [Completed, Completed] delete both. An empty list, or one
            // holding a status that is not Active, falls through to the prompt path.
            when {
                items.any { it is DownloadStatus.Active && it !is DownloadStatus.Active.Completed } ->
                    removePendingDownloads(fullSeries)
                items.isNotEmpty() && items.all { it is DownloadStatus.Active.Completed } ->
                    removeDownloadedEpisodes(fullSeries)
                else -> promptForDownload(promptActions, context, fullSeries) {
                    addPendingDownloads(fullSeries)
                }
            }
        }
    }

    internal suspend fun loadSeriesWithEpisodes(series: Series): Series {
        // Seasons are fetched only when the series reports them not ready; the episode step then
        // works on whichever series this yields.
        val seriesRoot = if (!series.areSeasonsReady) {
            logRepository.logInfo(logTag, "need seasons")
            val populatedSeries = populateSeriesWithSeasonsUC.populate(series)
            populatedSeries
        } else {
            series
        }

        val populatedSeries = if (!seriesRoot.areEpisodesReady) {
            // Seasons are handled one after another. The audios within a season are fetched
            // concurrently, and coroutineScope returns only once all of them finish. Every other
            // season field is copied unchanged.
            val seasonsWithEpisodes = seriesRoot.seasons.map { season ->
                val seasonAudios = coroutineScope {
                    season.audiosIds.map { audioId ->
                        async { getAudioByIdUC(audioId.toString()) }
                    }.awaitAll().filterNotNull() // an episode that cannot be fetched is left out
                }

                SeriesSeason(
                    id = season.id,
                    idExt = season.idExt,
                    name = season.name,
                    description = season.description,
                    seriesId = season.seriesId,
                    seriesName = season.seriesName,
                    brand = season.brand,
                    images = season.images,
                    audiosIds = season.audiosIds,
                    audios = seasonAudios
                )
            }
            val clone = seriesRoot.copy(seasons = seasonsWithEpisodes)
            clone
        } else {
            seriesRoot
        }

        // Both paths return populatedSeries; the check only decides whether a new entry is written
        // under the series id, stamped with the current UTC time and defaultExpireDuration.
        val cacheKey = populatedSeries.id.toString()
        val expiresAfter = defaultExpireDuration
        if (isCacheEntryValid(cache[cacheKey]) && cache[cacheKey] == populatedSeries) {
            return populatedSeries
        }

        cache[cacheKey] = SeriesCache.CacheEntry(DateTime(DateTimeZone.UTC), populatedSeries, expiresAfter)
        return populatedSeries
    }

    internal suspend fun promptForDownload(
        promptActions: PromptActions,
        context: Context,
        series: EpisodeCollection,
        setToggleStateCoroutine: suspend () -> Unit,
    ) {
        val episodes = series.allEpisodes

        val promptResult = DownloadRequirements.checkRequirements(
            episodes = episodes,
            userAuthRepository = userAuthRepository,
            downloadOverWifiOnlyUC = downloadOverWifiOnlyUC,
            networkConnectivityRepository = networkConnectivityRepository,
            premiumUC = premiumUC,
            buildConfigRepository = buildConfigRepository
        )
        // When a prompt is returned, the download callback is not run. The caller gets the
        // context, the prompt and a reset lambda that puts downloadStates back to IDLE.
        if (promptResult != null) {
            promptActions.invoke(
                DownloadActions.Params(
                    context = context,
                    promptAction = promptResult,
                    reset = { downloadStates.value = DownloadActions.State.IDLE },
                )
            )
        } else {
            setToggleStateCoroutine()
        }
    }

    internal suspend fun fetchDownloadItems(series: EpisodeCollection): List<DownloadStatus> {
        val seriesDownloadedEpisodesIds = series.allEpisodesIds

        // coroutineScope returns only after its async child finishes, so statuses are read one id
        // at a time, with first() taking the current value of each id's flow. The result keeps the
        // order of allEpisodesIds, which addPendingDownloads depends on.
        val deferredStates = seriesDownloadedEpisodesIds.map { id ->
            coroutineScope {
                async { getDownloadStateForMediaUC.getDownloadableState(id.toString()).first() }
            }
        }
        return deferredStates.awaitAll()
    }

    private suspend fun removeDownloadsByIds(ids: List<String>) {
        for (id in ids) {
            // Each id is cleared in turn by setting its download state to false; an empty list
            // does nothing.
            removeDownloadUC.setDownloadState(id, false)
        }
    }

    internal suspend fun addDownloadsForIds(
        series: EpisodeCollection,
        ids: Set<String>
    ) {
        // An empty id set selects every episode rather than none.
        val episodes = if (ids.isEmpty()) {
            series.allEpisodes
        } else {
            series.allEpisodes.filter { audio -> ids.contains(audio.id.toString()) }
        }

        // Premium episodes are skipped for users without a premium subscription
        episodes
            .filterNot { it.isPremium() && !premiumUC.isPremiumUser() }
            .forEach { addDownloadUC.check(it) }
    }

    internal suspend fun removePendingDownloads(series: EpisodeCollection) {
        val items = fetchDownloadItems(series)
        // Every status that is not Completed is kept, including any that are not Active, and each
        // is removed by its requestId.
        val pendingItems = items.filterNot { it is DownloadStatus.Active.Completed }
        val pendingItemsIds = pendingItems.map { it.requestId }.toList()
        removeDownloadsByIds(pendingItemsIds)
    }

    internal suspend fun removeDownloadedEpisodes(series: EpisodeCollection) {
        val items = fetchDownloadItems(series)
        // Only Completed statuses are kept here, so downloads still running are untouched.
        val downloadedItems = items.filterIsInstance<DownloadStatus.Active.Completed>()
        val downloadedItemsIds = downloadedItems.map { it.requestId }.toList()
        removeDownloadsByIds(downloadedItemsIds)
    }

    /**
     * Every episode not yet completed is passed on by id. For example, three episodes with no
     * download give all three ids, and all three are checked.
     */
    internal suspend fun addPendingDownloads(series: EpisodeCollection) {
        val items = fetchDownloadItems(series)
        val pendingItems = series.allEpisodesIds.zip(items).filterNot { it.second is DownloadStatus.Active.Completed }
        // Ids are paired with statuses by position, so every episode not yet completed is kept.
        val pendingItemsIds = pendingItems.map { it.first.toString() }.toSet()
        addDownloadsForIds(series, pendingItemsIds)
    }
}
