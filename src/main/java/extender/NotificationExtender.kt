package extender

import android.content.Context
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.onesignal.notifications.INotificationReceivedEvent
import it.garsatix.radiodeejay.R
import logging.Logger

/**
 * Gives a OneSignal push the look of the app's own notifications (small icon, black accent)
 * before OneSignal posts it.
 */
class NotificationExtender(
    private val context: Context,
    private val event: INotificationReceivedEvent,
) : NotificationCompat.Extender {
    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        Logger.tag = "NotificationExtender"
        Logger.d("extending ${event.notification.notificationId} for ${context.packageName}")
        return builder
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(Color.parseColor("#000000"))
    }
}
