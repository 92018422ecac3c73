/*
 * Hands an HMS notification-open intent, with its activity, to the object held in the shared
 * reference.
 */
package push.service

import android.content.Intent

import com.onesignal.NotificationOpenedActivityHMS

import kotlin.jvm.internal.Ref

private suspend fun processOpen(
    holder: Ref.ObjectRef<Z8.b>,
    activity: NotificationOpenedActivityHMS,
    intent: Intent
) {
    holder.element.handleHMSNotificationOpenIntent(activity, intent)
}
