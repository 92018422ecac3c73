package app.download2

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import app.navigation.DownloadStatus
import app.util.isNotNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
internal fun ExoDownloadServiceDataSource.downloadCallbackFlow(downloadId: String): Flow<DownloadStatus> =
    callbackFlow {
        // Polling jobs are keyed by request id, so a later downloading callback replaces the
        // earlier ticker instead of stacking another.
        val jobs = mutableMapOf<String, Job>()

        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                val requestId = download.request.id

                /* check for the request id that matches the requested download. */
                if (downloadId.isNotNull() && requestId != downloadId) return

                if (finalException != null) {
                    /* error downloading the request, emit failed state, abort flow */
                    trySend(DownloadStatus.Active.Failed(requestId))
                    // Ends the flow once Failed is queued; trySend calls from later callbacks then
                    // fail and their values are dropped.
                    close()
                } else {
                    /* success emitting the download state */
                    trySend(download.toDownloadState())
                }

                if (download.state == Download.STATE_DOWNLOADING) {
                    // Cancelling first keeps at most one ticker per request when STATE_DOWNLOADING
                    // is reported repeatedly.
                    jobs[requestId]?.cancel()
                    /* re-emit the progress every second while downloading */
                    jobs[requestId] = launch(Dispatchers.IO) {
                        while (isActive) {
                            delay(1000L)
                            // Re-sends the Download object captured by this callback, not a fresh
                            // lookup from the index.
                            trySend(download.toDownloadState())
                        }
                    }
                } else {
                    // Any state other than downloading stops that request's ticker.
                    jobs[requestId]?.cancel()
                }
            }
        }

        downloadManager.addListener(listener)
        // Suspends until the collector cancels or close() runs, then releases the jobs and the
        // listener.
        awaitClose {
            jobs.values.forEach { j -> j.cancel() }
            downloadManager.removeListener(listener)
        }
    }
