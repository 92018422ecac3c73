/*
 * Builds and posts one favorite notification from the worker thread of the executor it is given.
 * It loads the optional image as a bitmap, asks the messaging service for the tap intent built
 * from the action, data and extra, and builds the notification on the favorite channel and group.
 * The notification is posted only when the notification permission is granted. Because the
 * executor is shut down at the end of the run, each task needs its own executor.
 */
package notification2

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import timber.log.Timber
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.notification.DJFirebaseMessagingService
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

class FavoriteNotificationTask(
    private val executor: ExecutorService,
    private val imageUrl: String?,
    private val service: DJFirebaseMessagingService,
    private val intentAction: String,
    private val intentData: String,
    private val intentExtra: String,
    private val contentTitle: String,
    private val contentText: String
) : Runnable {
    override fun run() {
        var bitmap: Bitmap? = null
        try {
            // Blank, null and the literal text "null" all mean no image; the Glide call blocks
            // until the bitmap is ready, so run belongs on a background thread.
            if (!imageUrl.isNullOrBlank() && imageUrl != "null")
                bitmap = Glide.with(DJApplication.instance).asBitmap().load(imageUrl).submit()
                    .get()
        } catch (e: ExecutionException) {
            // The tag applies to the next log call only; a failed load is just logged and the
            // notification goes out without a large icon.
            Timber.Forest.tag("DJFirebaseMessagingService")
            Timber.Forest.d( "Failed to load notification image: $e")
        }
        val contentPendingIntent =
            service.createContentIntent(
                intentAction,
                intentData,
                intentExtra
            )
        // Priority 0 is the default level, and auto-cancel removes the notification once it is
        // tapped.
        val builder = NotificationCompat.Builder(service, "GARSATIX_FAVORITE_NOTIFICATION_CHANNEL")
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setGroup("GARSATIX_FAVORITE_NOTIFICATION_GROUP")
            .setSmallIcon(2131231074)
            .setColor(Color.parseColor("#000000"))
            .setPriority(0)
            .setContentIntent(contentPendingIntent)
            .setAutoCancel(true)
        if (bitmap != null) builder.setLargeIcon(bitmap)
        // Seconds give the id, so two notifications posted within the same second share an id and
        // the later one replaces the earlier.
        @SuppressLint("MissingPermission") val notificationId = (System.currentTimeMillis() / 1000).toInt()
        // Without POST_NOTIFICATIONS granted nothing is shown, yet the executor below is still
        // shut down.
        if (ContextCompat.checkSelfPermission(
                service,
                Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        ) NotificationManagerCompat.from(service)
            .notify(notificationId, builder.build())
        executor.shutdown()
    }
}
