package service

import android.app.Notification
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import app.di.ServiceComponentManager
import app.di2.ServiceInjector
import it.android.gedi.onepodcast.framework.download.GCDownloadService
import it.garsatix.radiodeejay.R

/**
 * The media3 download service behind GCDownloadService: injects the service on creation, as a
 * Hilt service base does, and hands media3 the injected DownloadManager, a job scheduler for
 * downloads waiting on their network requirement, and the progress notification.
 */
@OptIn(UnstableApi::class)
abstract class BaseDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    DOWNLOAD_NOTIFICATION_CHANNEL_ID,
    R.string.title_downloads,
    0
) {
    private val service: GCDownloadService
        get() = this as GCDownloadService

    override fun onCreate() {
        // DownloadService.onCreate asks for the download manager, so the fields are set first.
        (ServiceComponentManager(this).getComponent() as ServiceInjector).injectDownloadService(service)
        super.onCreate()
    }

    override fun getDownloadManager(): DownloadManager {
        val downloadManager = service.downloadManager
        // Completed and failed downloads each get their own notification.
        downloadManager.addListener(GCDownloadService.DownloadListener(service, service.notificationHelper))
        return downloadManager
    }

    override fun getScheduler(): Scheduler = PlatformScheduler(this, JOB_ID)

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        service.notificationHelper.buildProgressNotification(
            this,
            R.drawable.downloading,
            null,
            null,
            downloads,
            notMetRequirements
        )

    companion object {
        // The channel the DownloadNotificationHelper given to GCDownloadService must post on.
        const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val JOB_ID = 1
    }
}
