/*
 * Picks which download dialog to show when a series download is toggled. It prefers an unexpired
 * cached copy of the series, loads its episodes, then fetches each episode's download status. It
 * counts those statuses by code for the log and for choosing a branch. Depending on the counts it
 * shows a remove, start or progress prompt, or asks the manager to prompt for a new download.
 * Dialog callbacks launch later work on the supplied scope through the helper classes.
 */
package app.download3

import android.content.Context
import app.download.DownloadActions.Params
import app.download.DownloadActions.PromptAction.Progress
import app.download.DownloadActions.PromptAction.Remove
import app.download.DownloadActions.PromptAction.Start
import app.download.DownloadActions.State
import app.navigation.DownloadStatus
import download.handler.DownloadDialogFactory
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleSeriesDownloadInvoke(
    private val series: Series,
    private val manager: ToggleSeriesDownloadUC,
    private val notifier: DownloadDialogFactory,
    private val context: Context,
    private val scope: CoroutineScope,
) {

    suspend operator fun invoke() {

        // Cache entries are keyed by the series id as a string.
        val cacheKey = series.id.toString()
        // a cached entry is dropped once its ttl has passed
        val cachedSeries = manager.cache[cacheKey]?.let { entry ->
            var timestamp = entry.date
            // A null or zero ttl leaves the stored date itself as the deadline.
            val ttl = entry.expiresAfter
            if (ttl != null && ttl.millis != 0L) {
                timestamp = timestamp.plus(ttl.millis)
            }
            // Example: date 1000 and ttl 500 give a deadline of 1500. At time 1600 the entry is
            // removed and the plain series is used.
            val expired = timestamp.millis < System.currentTimeMillis()
            if (expired) {
                manager.cache.remove(cacheKey)
            }
            if (expired) null else entry.value
        }
        val topLevelEpisodes = cachedSeries ?: series

        val allEpisodes =
            manager.loadSeriesWithEpisodes(topLevelEpisodes)
        val downloadItems: List<DownloadStatus> =
            manager.fetchDownloadItems(allEpisodes)

        // Groups statuses by code; EpisodeCompletionFilter later reads only the COMPLETED group.
        val downloadStates =
            downloadItems.groupBy { it.statusCode }.mapValues { (_, statuses) -> statuses.map { it } }
        val countByState = downloadItems.groupingBy { it.statusCode }.eachCount()
        val totalEpisodes = downloadItems.size
        // Example: 3 COMPLETED, 1 QUEUED and 1 FAILED give completed 3, queuedOrDownloading 1 and
        // other 1 ("FAILED"), so the Start branch runs.
        val completed = (countByState["COMPLETED"] ?: 0)
        val queuedOrDownloading =
            (countByState["QUEUED"] ?: 0) + (countByState["DOWNLOADING"] ?: 0)
        val otherStates =
            countByState.keys.filterNot { it in arrayOf("COMPLETED", "QUEUED", "DOWNLOADING") }
                .joinToString()

        manager.logRepository.logInfo(
            manager.logTag,
            """
                Episodes status for ${allEpisodes.downloadName} (${totalEpisodes} episodes)
                    - numEpisodesCompleted: $completed
                    - numEpisodesQueuedOrDownloading: $queuedOrDownloading
                    - other: numOtherStates: ${totalEpisodes - (completed + queuedOrDownloading)} (${otherStates})
            """.trimIndent()
        )


        // Branch order matters: all-completed is checked first, then any active download. With no
        // items, the download prompt is offered.
        if (totalEpisodes != 0 && completed == totalEpisodes) {
            // Reached only when every fetched status is COMPLETED; confirming removes all
            // downloaded episodes.
            manager.logRepository.logInfo(manager.logTag, "removeDownloads")
            notifier.invoke(
                Params(
                    context,
                    Remove,
                    remove = {
                        scope.launch { manager.removeDownloadedEpisodes(allEpisodes) }
                    }
                )
            )
        } else if (queuedOrDownloading != 0) {
            // Only the cancel callback does work here: it removes pending downloads through
            // SeriesDownloadStarter.
            notifier.invoke(
                Params(
                    context = context,
                    promptAction = Start,
                    download = { },
                    remove = { },
                    cancel = { scope.launch { SeriesDownloadStarter(manager = manager, episodes = allEpisodes).start() } }
                )
            )
        } else if (completed != 0) {
            // Some episodes are completed but none are active; download filters out the completed
            // ones using the status groups.
            notifier.invoke(
                Params(
                    context,
                    Progress,
                    download = {
                        scope.launch {
                            EpisodeCompletionFilter(allEpisodes, manager, context, downloadStates, notifier).filter()
                        }
                    },
                    remove = { scope.launch { SeriesDownloadCanceller(manager, allEpisodes).cancel() } },
                    cancel = { }
                )
            )
        } else {
            // Reached when nothing is completed or active, including when no statuses were
            // fetched.
            manager.promptForDownload(
                notifier,
                context,
                allEpisodes
            ) {
                // The state is set to TOGGLE before the downloads are added, and only when the
                // prompt's callback runs.
                manager.downloadStates.value = State.TOGGLE
                manager.addDownloadsForIds(allEpisodes, emptySet())
            }
        }
    }
}
