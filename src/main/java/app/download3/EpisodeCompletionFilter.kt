/*
 * Decides whether a series download may go ahead for the episodes not yet completed. Episodes
 * whose id matches a COMPLETED status request id are dropped, and the rest go through the shared
 * requirement check. A returned prompt is shown through the dialog factory; otherwise the manager
 * adds pending downloads.
 */
package app.download3

import android.content.Context
import app.content.EpisodeCollection
import app.download.DownloadActions.Params
import app.download.DownloadActions.State
import app.download.DownloadRequirements.checkRequirements
import app.navigation.DownloadStatus
import download.handler.DownloadDialogFactory
import kotlinx.coroutines.delay

class EpisodeCompletionFilter(
    private val episodes: EpisodeCollection,
    private val manager: ToggleSeriesDownloadUC,
    private val context: Context,
    private val groups: Map<String, List<DownloadStatus>>,
    private val notifier: DownloadDialogFactory
) {
    /**
     * The groups map is a snapshot fixed at construction, so this 500 ms wait does not refresh it.
     */
    suspend fun filter() {
        delay(500)
        val completedContentIds =
            (groups["COMPLETED"]).orEmpty().map { it.requestId }
        //exclude downloaded
        val filteredEpisode =
            episodes.allEpisodes.filterNot { completedContentIds.contains(it.id.toString()) }
        // A non-null result is a prompt to show, and its reset callback returns the manager state
        // to IDLE.
        checkRequirements(
            filteredEpisode,
            manager.userAuthRepository,
            manager.downloadOverWifiOnlyUC,
            manager.networkConnectivityRepository,
            manager.premiumUC,
            manager.buildConfigRepository
        )?.let { promptAction ->
            notifier.invoke(
                Params(
                    context,
                    promptAction = promptAction,
                    reset = {
                        manager.downloadStates.value = State.IDLE
                    }
                )
            )
        } ?: run {
            manager.addPendingDownloads(episodes)
        }
    }
}
