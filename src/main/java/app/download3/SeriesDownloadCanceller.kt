/*
 * Removes a collection's downloaded episodes with one call to the shared manager.
 */
package app.download3

import app.content.EpisodeCollection

class SeriesDownloadCanceller(
    private val manager: ToggleSeriesDownloadUC,
    private val episodes: EpisodeCollection
) {
    suspend fun cancel() = manager.removeDownloadedEpisodes(episodes)
}
