/*
 * Gives a receiver the Context and the received notification, plus two forms of preventDefault:
 * one with no arguments and one taking an explicit flag.
 */
package app.notification

import android.content.Context

interface NotificationReceivedEvent {
    fun getContext(): Context
    fun getNotification(): ReceivedNotification
    fun preventDefault()
    fun preventDefault(shouldPreventDefault: Boolean)
}
