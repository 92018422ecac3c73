/*
 * Mirrors the series use case's download state into downloadSeriesState, set to true for any state
 * but IDLE. It suspends while collecting and collects nothing when seriesDownloadStateUC is null.
 */
package download.handler

import app.download.DownloadActions
import androidx.databinding.ObservableField

private class SeriesDownloadInitJob(
    val downloadUtil: DownloadUtilDelegate,
    val downloadSeriesState: ObservableField<Boolean>?,
) {
    suspend fun initSeriesDownloadComponent() {
        downloadUtil.seriesDownloadStateUC?.getDownloadState()?.collect {
            downloadSeriesState?.set(it != DownloadActions.State.IDLE)
        }
    }
}
