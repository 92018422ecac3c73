/*
 * Suspending handler for an HMS notification-open intent, which may be null.
 */
package app.push

import android.app.Activity
import android.content.Intent

interface HmsIntentHandler {
    suspend fun handleHMSNotificationOpenIntent(
        activity: Activity,
        intent: Intent?,
    )
}
