/*
 * Emits a single snapshot: looks up the download's current status through getDownloadStateById and
 * emits it into the calling collector.
 */
package app.download2

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import app.navigation.DownloadStatus
import kotlinx.coroutines.flow.FlowCollector

@OptIn(UnstableApi::class)
internal suspend fun FlowCollector<DownloadStatus>.emitDownloadState(
    dataSource: ExoDownloadServiceDataSource,
    downloadId: String
) {
    val downloadState = dataSource.getDownloadStateById(downloadId)
    emit(downloadState)
}
