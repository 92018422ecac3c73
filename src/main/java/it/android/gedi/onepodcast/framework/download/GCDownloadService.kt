package it.android.gedi.onepodcast.framework.download

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import d1.g_2
import javax.inject.Inject
import service.BaseDownloadService

class GCDownloadService : BaseDownloadService()  {

    @Inject
    lateinit var downloadManager: DownloadManager

    @Inject
    lateinit var notificationHelper: g_2

    // Posts a separate notification for each download that completes or fails
    class DownloadListener(
            context: GCDownloadService,
            val notificationHelper: g_2) : DownloadManager.Listener {
        val context: Context = context.applicationContext
        /**
         * Ids start at 1 and grow per posted notification, so a new one never replaces an earlier
         * one. After Int.MAX_VALUE the counter wraps to negative ids.
         */
        var nextNotificationId = 1

        override fun onDownloadChanged(
                downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            // Raw small icon and title resource ids
            val notification: Notification = when (download.state) {
                Download.STATE_COMPLETED -> notificationHelper.a(
                        context,
                        2131230995,
                        Util.fromUtf8Bytes(download.request.data),
                        2132017370,
                        0,
                        0,
                        false,
                        false,
                        true)
                Download.STATE_FAILED -> notificationHelper.a(
                        context,
                        2131230998,
                        Util.fromUtf8Bytes(download.request.data),
                        2132017373,
                        0,
                        0,
                        false,
                        false,
                        true)
                else -> return
            }
            // The id is taken only after a notification was built.
            val notificationId = nextNotificationId++
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }
}
