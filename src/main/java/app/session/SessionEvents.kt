package app.session

import com.onesignal.common.events.IEventNotifier

/**
 * Start time of the current session and subscription to session lifecycle events.
 */
internal interface SessionEvents : IEventNotifier<SessionListener> {
    /**
     * Reports whether any SessionListener is currently subscribed.
     */
    override val hasSubscribers: Boolean

    val startTime: Long

    override fun subscribe(handler: SessionListener)

    override fun unsubscribe(handler: SessionListener)
}
