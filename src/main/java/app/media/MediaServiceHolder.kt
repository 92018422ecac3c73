/*
 * Ties the playback notification to the foreground state of OneMediaSessionService. An ongoing
 * notification promotes the service to the foreground. A non-ongoing one demotes it while keeping
 * the notification shown. Cancellation removes the notification from the foreground.
 */
package app.media

import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import android.app.Notification
import android.app.Service
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerNotificationManager

/**
 * Holds a reference to the OneMediaSessionService.
 */
class MediaServiceHolder(val mediaService: OneMediaSessionService) : PlayerNotificationManager.NotificationListener {

    // The playback notification keeps the service in the foreground while it is ongoing.
    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        if (ongoing) {
            // The service first starts itself with startForegroundService, then calls
            // startForeground with the posted notification id and notification.
            ContextCompat.startForegroundService(mediaService, Intent(mediaService, OneMediaSessionService::class.java))
            mediaService.startForeground(notificationId, notification)
        } else {
            // STOP_FOREGROUND_DETACH leaves the notification visible after the service leaves the
            // foreground.
            mediaService.stopForeground(Service.STOP_FOREGROUND_DETACH)
        }
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        mediaService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        // Only a dismissal by the user stops the service; a cancellation from code leaves it
        // running.
        if (dismissedByUser) mediaService.stopSelf()
    }
}
