/*
 * Contract for starting work for a notification under a tag; the data may be null, and the method
 * returns a Boolean.
 */
package app.notification5

import android.content.Context
import org.json.JSONObject

interface WorkEnqueuer {
    fun beginEnqueueingWork(
        context: Context,
        tag: String,
        priority: Int,
        data: JSONObject?,
        messageTime: Long,
        isForeground: Boolean,
        isSilent: Boolean
    ): Boolean
}
