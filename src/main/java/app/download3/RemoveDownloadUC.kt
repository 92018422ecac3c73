package app.download3

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.domain.repository.AudioRepository
import app.download.DownloadController2
import app.podcast.source.PodcastSource
import download.DLRequestCancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Removes the download of one episode: the download service deletes its file and the stored
 * episode leaves the download screens.
 */
class RemoveDownloadUC(
    private val context: Context,
    private val downloadRepository: PodcastSource,
    private val audioRepository: AudioRepository,
) : DownloadController2, CoroutineScope by CoroutineScope(Dispatchers.IO + SupervisorJob()) {

    /**
     * Only removal is done here (download = false); adding needs the whole episode and goes
     * through AddDownloadUC, so a true gives null and sends nothing.
     */
    override fun setDownloadState(mediaId: String, download: Boolean): Unit? {
        if (download) return null
        downloadRepository.removeListener(DLRequestCancel(mediaId = mediaId, foreground = true))
        launch { audioRepository.removeAudio(mediaId) }
        return Unit
    }

    /**
     * The download notifications need the notification permission, which MainActivity asks for;
     * without it the downloads still run, silently, so this only reports it.
     */
    override suspend fun checkPermission() {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Logger.tag = "RemoveDownloadUC"
            Logger.warn("notifications disabled: downloads run without progress notifications")
        }
    }
}
