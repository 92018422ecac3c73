package it.garsatix.radiodeejay.presentation.notification

import android.app.PendingIntent
import android.content.Intent
import app.di.ServiceComponentManager
import app.di2.ServiceInjector
import app.notification2.Notification2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import logging.Logger
import notification2.FavoriteNotificationTask
import notifications.NotificationRepository

/**
 * Receives the FCM pushes of the subscribed topics (ENV-PROD, FAVORITE-LIVE, FAVORITE-NEW-EPISODE
 * and the favourites' own topics): each one is stored in the notification inbox and posted on the
 * favourite channel.
 */
class DJFirebaseMessagingService : FirebaseMessagingService() {

    // The notification inbox, set by ServiceInjector.
    lateinit var deviceSettings: NotificationRepository

    override fun onCreate() {
        // Injected before super.onCreate, as Hilt services are.
        (ServiceComponentManager(this).getComponent() as ServiceInjector).injectMessagingService(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // Data keys first, then the notification part of the message.
        val notification = Notification2(
            // Seconds, as the inbox rows of OneSignal are stored.
            timestamp = (if (message.sentTime > 0) message.sentTime else System.currentTimeMillis()) / 1000,
            title = data["title"] ?: message.notification?.title,
            alert = data["alert"] ?: message.notification?.body,
            img = data["img"] ?: message.notification?.imageUrl?.toString(),
            idContenuto = data["idcontenuto"],
            contentType = data["content-type"],
            notificationType = data["notification_type"]
        )
        Logger.tag = TAG
        Logger.d("onMessageReceived: $notification")

        // onMessageReceived runs off the main thread and the service may stop once it returns, so
        // the row is written before returning.
        runBlocking { deviceSettings.handle(notification).collect(LogCollector) }

        // A message with neither title nor text is stored only.
        if (notification.title.isNullOrBlank() && notification.alert.isNullOrBlank()) return
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(
            FavoriteNotificationTask(
                executor,
                notification.img,
                this,
                notification.notificationType.orEmpty(),
                notification.idContenuto.orEmpty(),
                notification.contentType.orEmpty(),
                notification.title.orEmpty(),
                notification.alert.orEmpty()
            )
        )
    }

    override fun onNewToken(token: String) {
        Logger.tag = TAG
        Logger.d("onNewToken: $token")
    }

    /**
     * Opens the app through FirstActivity with the extras MainActivity reads for a push:
     * notification_type, idcontenuto and content-type.
     */
    fun createContentIntent(notificationType: String, contentId: String, contentType: String): PendingIntent {
        val intent = Intent(this, FirstActivity::class.java).apply {
            putExtra("NOTIFICATION_CAME_FROM_KEY", "NOTIFICATION_CAME_FROM_PUSH_VALUE")
            putExtra("notification_type", notificationType)
            putExtra("idcontenuto", contentId)
            putExtra("content-type", contentType)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // A request code per content keeps the extras of one push from replacing another's.
        return PendingIntent.getActivity(
            this,
            (notificationType + contentId).hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        private const val TAG = "DJFirebaseMessagingService"
    }
}
