/*
 * Contract for handling a notification's JSON payload in a coroutine, given its priority,
 * foreground state and message time.
 */
package app.notification5

import android.content.Context
import org.json.JSONObject

interface NotificationProcessor {
    suspend fun processNotificationData(
        context: Context,
        priority: Int,
        data: JSONObject,
        isForeground: Boolean,
        messageTime: Long
    )
}
