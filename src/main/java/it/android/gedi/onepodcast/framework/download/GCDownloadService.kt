/*
 * Download service built on BaseDownloadService, with the media3 DownloadManager and notification
 * helper supplied by injection. Its nested DownloadListener, once added to a DownloadManager,
 * turns each change to a completed or failed state into a system notification whose text comes
 * from the request's custom data.
 */
package it.android.gedi.onepodcast.framework.download

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import javax.inject.Inject
import service.BaseDownloadService

class GCDownloadService : BaseDownloadService()  {

    // Its JVM getter gets its own name, so it does not clash with DownloadService.getDownloadManager().
    @Inject
    @get:JvmName("getInjectedDownloadManager")
    lateinit var downloadManager: DownloadManager

    @Inject
    lateinit var notificationHelper: DownloadNotificationHelper

    // Posts a separate notification for each download that completes or fails
    class DownloadListener(
            context: GCDownloadService,
            val notificationHelper: DownloadNotificationHelper) : DownloadManager.Listener {
        /**
         * Keeps the application context, not the service itself.
         */
        val context: Context = context.applicationContext
        /**
         * Per-listener counter that starts at 1; each posted notification takes the next id, so
         * later notifications add to the tray instead of replacing earlier ones.
         */
        var nextNotificationId = 1

        override fun onDownloadChanged(
                downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            // Raw small icon and title resource ids
            val notification: Notification = when (download.state) {
                // The notification text is the request's data bytes decoded as UTF-8.
                Download.STATE_COMPLETED -> notificationHelper.buildDownloadCompletedNotification(
                        context,
                        2131230995,
                        null,
                        Util.fromUtf8Bytes(download.request.data))
                Download.STATE_FAILED -> notificationHelper.buildDownloadFailedNotification(
                        context,
                        2131230998,
                        null,
                        Util.fromUtf8Bytes(download.request.data))
                else -> return
            }
            // Other states have already returned, so only completed and failed downloads use up an
            // id.
            val notificationId = nextNotificationId++
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }
}
