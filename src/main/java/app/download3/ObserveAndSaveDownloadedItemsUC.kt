package app.download3

import app.domain.repository.AudioRepository
import app.navigation.DownloadStatus
import app.podcast.source.PodcastSource

/**
 * Keeps the stored episodes in step with the download service for the whole app run: DJApplication
 * follows repository's download states and hands each one to saveItem.
 */
class ObserveAndSaveDownloadedItemsUC(
    val repository: PodcastSource,
    private val audioRepository: AudioRepository,
) {
    suspend fun saveItem(status: DownloadStatus) {
        when (status) {
            // A finished download is stored with its state, so the episode plays offline.
            is DownloadStatus.Active.Completed -> audioRepository.fetchAudio(status.requestId)?.let {
                it.downloadState = status
                audioRepository.saveAudio(it)
            }
            // A removed download leaves the download screens.
            is DownloadStatus.Active.Removed -> audioRepository.removeAudio(status.requestId)
            else -> Unit
        }
    }
}
