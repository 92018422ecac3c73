/*
 * Describes a suspendable location source: start returns a Boolean, stop halts it, lastLocation
 * may be null, and handlers subscribe and unsubscribe.
 */
package app.location2

import android.location.Location

import com.onesignal.common.events.IEventNotifier

interface LocationController : IEventNotifier<Any> {
    override val hasSubscribers: Boolean

    val lastLocation: Location?

    suspend fun start(): Boolean
    suspend fun stop()

    override fun subscribe(handler: Any)

    override fun unsubscribe(handler: Any)
}
