package download.handler

import app.download.DownloadActions
import p0.i_2

private class SeriesDownloadInitJob(
    val downloadUtil: DownloadUtilDelegate,
    val downloadSeriesState: i_2<Boolean>?,
) {
    /**
     * Returns at once when seriesDownloadStateUC is null. Otherwise suspends while collecting and
     * reports true for any state except IDLE.
     */
    suspend fun initSeriesDownloadComponent() {
        downloadUtil.seriesDownloadStateUC?.stateFlow?.collect {
            downloadSeriesState?.f(it != DownloadActions.State.IDLE)
        }
    }
}
