/*
 * Makes one call to the manager to remove pending downloads for an episode collection.
 */
package app.download3

import app.content.EpisodeCollection

class SeriesDownloadStarter(
    private val manager: ToggleSeriesDownloadUC,
    private val episodes: EpisodeCollection
){
    suspend fun start() {
        manager.removePendingDownloads(episodes)
    }
}
