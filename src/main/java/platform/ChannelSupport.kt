package platform

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.DJApplication

/**
 * Creates, at launch, the channel the download notifications post on, so a finished download can
 * be notified even before the download service has run once. Only called from API 26 (O) on.
 */
object ChannelSupport {
    // Same id as BaseDownloadService.DOWNLOAD_NOTIFICATION_CHANNEL_ID, which media3 posts on.
    const val DOWNLOAD_CHANNEL_ID = "download_channel"

    fun prepare() {
        val context = DJApplication.instance
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Low importance, as media3 makes it: progress updates must not ring.
        val channel = NotificationChannel(
            DOWNLOAD_CHANNEL_ID, context.getString(R.string.title_downloads), NotificationManager.IMPORTANCE_LOW
        )
        manager.createNotificationChannel(channel)
    }
}
