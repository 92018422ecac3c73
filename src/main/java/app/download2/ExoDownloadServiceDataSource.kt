package app.download2

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.di2.BaseApplication
import app.logging2.Logger2
import app.navigation.DownloadStatus
import app.podcast.source.PodcastSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import download.DLRequestAdd
import download.DLRequestCancel
import androidx.media3.exoplayer.scheduler.Requirements
import it.android.gedi.onepodcast.framework.download.GCDownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

@Suppress("TooManyFunctions")
class ExoDownloadServiceDataSource(
    private val context: BaseApplication,
    internal val downloadManager: DownloadManager,
    internal val logDataSource: Logger2,
) : PodcastSource, CoroutineScope {
    /**
     * Runs shared flows on the IO dispatcher; the SupervisorJob keeps one failed child coroutine
     * from cancelling the rest of this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override fun setActive(isForeground: Boolean) {
        // A foreground caller limits downloads to unmetered networks; otherwise any connected
        // network is enough.
        val requirementsNeeded = if (isForeground) {
            Requirements.NETWORK_UNMETERED
        } else {
            Requirements.NETWORK
        }
        // Uses the action and extra keys that Media3's DownloadService reads; this request is
        // always sent as a foreground start.
        val intent = Intent(context, GCDownloadService::class.java)
            .setAction("androidx.media3.exoplayer.downloadService.action.SET_REQUIREMENTS")
            .putExtra("foreground", true)
            .putExtra("requirements", Requirements(requirementsNeeded))
        startDownloadService(intent, true)
    }

    /**
     * onStart emits the indexed state first, so a collector gets a value even if the download
     * never changes afterwards; later values come from the listener.
     */
    override fun findSession(mediaId: String): Flow<DownloadStatus> =
        observeDownloads(mediaId).onStart { emit(fetchPodcast(mediaId)) }

    override val player: Flow<DownloadStatus>
        get() = observeDownloads(null)

    override suspend fun fetchPodcast(id: String): DownloadStatus =
        withContext(Dispatchers.IO) {
            // The index read may touch storage, hence the IO context; a download that is not in
            // the index yields Missing with the requested id.
            val download = downloadManager.downloadIndex.getDownload(id)
            if (download == null) DownloadStatus.Missing(id) else toDownloadState(download, id)
        }

    override fun observeState(): Flow<DownloadStatus> = downloadStates

    /**
     * Lazy property to observe all download state updates
     */
    private val downloadStates: Flow<DownloadStatus> by lazy {
        // WhileSubscribed keeps one listener registered while at least one collector exists and
        // removes it, through awaitClose, when the last one leaves.
        player.shareIn(this, SharingStarted.WhileSubscribed())
    }

    /**
     * Emits the state of each changed download; only the one of [mediaId] when it is given.
     */
    private fun observeDownloads(mediaId: String?): Flow<DownloadStatus> = callbackFlow {
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(
                manager: DownloadManager,
                download: Download,
                finalException: Exception?,
            ) {
                // trySend is used because this callback is not a suspend function.
                if (mediaId == null || download.request.id == mediaId) {
                    trySend(toDownloadState(download, mediaId))
                }
            }
        }
        downloadManager.addListener(listener)
        // Suspends until the collector cancels, then unregisters the listener so the manager no
        // longer calls into a closed flow.
        awaitClose { downloadManager.removeListener(listener) }
    }

    override fun addListener(request: DLRequestAdd) {
        // The media id serves as both the request id and the custom cache key, so removeListener's
        // content_id finds the download by that id; display data travels as UTF-8 bytes.
        val downloadRequest = DownloadRequest.Builder(request.mediaId, Uri.parse(request.url))
            .setCustomCacheKey(request.mediaId)
            .setData(request.displayData.toByteArray(Charsets.UTF_8))
            .build()
        val intent = Intent(context, GCDownloadService::class.java)
            .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
            .putExtra("foreground", request.foreground)
            .putExtra("download_request", downloadRequest)
            .putExtra("stop_reason", 0)
        startDownloadService(intent, request.foreground)
    }

    override fun removeListener(request: DLRequestCancel) {
        // content_id has to equal the id given to DownloadRequest.Builder in addListener.
        val intent = Intent(context, GCDownloadService::class.java)
            .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
            .putExtra("foreground", request.foreground)
            .putExtra("content_id", request.mediaId)
        startDownloadService(intent, request.foreground)
    }

    // Foreground starts need startForegroundService from API 26 on.
    private fun startDownloadService(intent: Intent, foreground: Boolean) {
        if (foreground && Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    override fun getSubscriptions(): List<DownloadStatus> {
        // A failing index read is logged and reported as no downloads.
        val downloadStateCursor = try {
            downloadManager.downloadIndex.getDownloads()
        } catch (e: IOException) {
            logDataSource.logError(
                "ExoDownloadServiceDataSource",
                "Error during getAllDownloadState",
                e,
            )
            return emptyList()
        }

        // An empty cursor is closed and the method returns at once.
        if (downloadStateCursor.count == 0) {
            downloadStateCursor.close()
            return emptyList()
        }

        val downloadStateList = mutableListOf<Download>()

        // The cursor starts before its first row, and each pass moves one row forward and reads
        // it. With count 2, position -1 reads row 0, position 0 reads row 1, and at position 1 the
        // cursor is closed and both rows are mapped.
        do {
            val count = downloadStateCursor.count
            val lastItem = downloadStateCursor.position == count - 1

            if (lastItem && count != 0) {
                downloadStateCursor.close()
                return downloadStateList.map { toDownloadState(it) }
            }

            val currentDownloadState = with(downloadStateCursor) {
                moveToPosition(position + 1)
                download
            }

            downloadStateList.add(currentDownloadState)
        } while (true)
    }

    companion object {
        /**
         * Maps each Media3 state constant to the matching DownloadStatus.Active type, keyed by the
         * request id; only Downloading also carries percentDownloaded.
         */
        internal fun toDownloadState(it: Download, downloadId: String? = null): DownloadStatus =
            when (it.state) {
                Download.STATE_QUEUED -> {
                    DownloadStatus.Active.Queued(it.request.id)
                }
                Download.STATE_COMPLETED -> {
                    DownloadStatus.Active.Completed(it.request.id)
                }
                Download.STATE_DOWNLOADING -> {
                    DownloadStatus.Active.Downloading(it.percentDownloaded, it.request.id)
                }
                Download.STATE_FAILED -> {
                    DownloadStatus.Active.Failed(it.request.id)
                }
                Download.STATE_REMOVING -> {
                    // A removal that is still in progress is already reported as Removed.
                    DownloadStatus.Active.Removed(it.request.id)
                }
                Download.STATE_RESTARTING -> {
                    DownloadStatus.Active.Restarting(it.request.id)
                }
                Download.STATE_STOPPED -> {
                    DownloadStatus.Active.Stopped(it.request.id)
                }
                else -> {
                    Timber.e("missing download state: $it")
                    // An unknown state is logged and reported as Missing under the caller's
                    // downloadId.
                    DownloadStatus.Missing(downloadId.orEmpty())
                }
            }
    }
}

// The state of one download, for the listeners and lookups built on this data source.
internal fun Download.toDownloadState(downloadId: String? = null): DownloadStatus =
    ExoDownloadServiceDataSource.toDownloadState(this, downloadId)
