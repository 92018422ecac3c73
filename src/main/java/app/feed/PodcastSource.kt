/*
 * Contract for a download-state source: three flows stream DownloadStatus for latest items,
 * favorites and one podcast's episodes, beside a suspending episode save, calls taking add and
 * cancel requests, and a synchronous list snapshot.
 */
package app.feed

import app.navigation.DownloadStatus
import download.DLRequestAdd
import download.DLRequestCancel
import kotlinx.coroutines.flow.Flow

interface PodcastSource {
    fun observeLatest(): Flow<DownloadStatus>
    fun observeFavorites(): Flow<DownloadStatus>
    fun observeEpisodes(podcastId: String): Flow<DownloadStatus>
    suspend fun saveEpisode(episodeId: String)
    fun saveSubscription(item: DLRequestAdd)
    fun registerCallback(call: DLRequestCancel)
    fun getEpisodes(): List<DownloadStatus>
}
