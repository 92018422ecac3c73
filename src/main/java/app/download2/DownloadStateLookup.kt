/*
 * Looks up one download in the DownloadManager index and maps it to a DownloadStatus, giving
 * Missing when the index has no entry.
 */
package app.download2

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import app.navigation.DownloadStatus
import java.io.IOException

@OptIn(UnstableApi::class)
internal fun ExoDownloadServiceDataSource.getDownloadStateById(downloadId: String): DownloadStatus =
    try {
        val download = downloadManager.downloadIndex.getDownload(downloadId)
        download?.toDownloadState(downloadId) ?: DownloadStatus.Missing(downloadId)
    } catch (exception: IOException) {
        logDataSource.logError(
            "ExoDownloadServiceDataSource",
            "Error during getDownloadStateById for $downloadId",
            exception
        )
        // A failed read is logged and also reported as Missing, so callers cannot tell it apart
        // from an absent download.
        DownloadStatus.Missing(requestId = downloadId)
    }
