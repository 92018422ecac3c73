package app.download2

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import app.navigation.DownloadStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Implements a function type, so an instance can be passed wherever a () -> Flow<DownloadStatus>
 * is expected and called like a function.
 */
internal class InternalDownloadListenerFunction(
    private val dataSource: ExoDownloadServiceDataSource,
) : () -> Flow<DownloadStatus> {
    /**
     * with(dataSource) gives the builder access to its downloadManager and logDataSource.
     */
    override fun invoke(): Flow<DownloadStatus> = with(dataSource) {
        callbackFlow {
            val downloadManagerListener = object : DownloadManager.Listener {
                override fun onDownloadRemoved(
                    downloadManager: DownloadManager,
                    download: Download,
                ) {
                    logDataSource.logWarning("ExoDownloadServiceDataSource", "onDownloadRemoved")
                }

                override fun onRequirementsStateChanged(
                    downloadManager: DownloadManager,
                    requirements: Requirements,
                    notMetRequirements: Int
                ) {
                    logDataSource.logWarning("ExoDownloadServiceDataSource", "onRequirementsStateChanged")
                }

                override fun onInitialized(downloadManager: DownloadManager) {
                    logDataSource.logWarning("ExoDownloadServiceDataSource", "onInitialized")
                }

                override fun onIdle(downloadManager: DownloadManager) {
                    logDataSource.logWarning("ExoDownloadServiceDataSource", "onIdle")
                }

                override fun onWaitingForRequirementsChanged(
                    downloadManager: DownloadManager,
                    waitingForRequirements: Boolean
                ) {
                    logDataSource.logWarning("ExoDownloadServiceDataSource", "onWaitingForRequirementsChanged")
                }

                override fun onDownloadChanged(
                    downloadManager: DownloadManager,
                    download: Download,
                    finalException: Exception?
                ) {
                    // Unlike downloadCallbackFlow, an error does not close the flow; collection
                    // continues for other downloads.
                    if (finalException != null) {
                        logDataSource.logError("ExoDownloadServiceDataSource", "onDownloadChanged: exception", finalException)
                    } else {
                        val downloadState = download.toDownloadState()
                        logDataSource.logWarning("ExoDownloadServiceDataSource", "onDownloadChanged: $downloadState")
                        // trySend never suspends the callback; if the channel buffer is full, the
                        // value is dropped.
                        trySend(downloadState)
                    }
                }

                override fun onDownloadsPausedChanged(
                    downloadManager: DownloadManager,
                    downloadsPaused: Boolean
                ) {
                    logDataSource.logWarning(
                        "ExoDownloadServiceDataSource",
                        "onDownloadsPausedChanged: downloadsPaused=$downloadsPaused"
                    )
                }
            }

            downloadManager.addListener(downloadManagerListener)

            // Removing the listener on close stops callbacks into a channel that nothing reads any
            // more.
            awaitClose { downloadManager.removeListener(downloadManagerListener) }
        }
    }
}
