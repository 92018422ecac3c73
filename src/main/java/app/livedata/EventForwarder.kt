/*
 * Routes each observed change by what: with 0 it hands the value once per dispatch to the
 * SingleLiveEvent's current observer, otherwise it sends it into a ProducerScope with trySend.
 */
package app.livedata

import androidx.lifecycle.Observer
import kotlinx.coroutines.channels.ProducerScope

class EventForwarder(
    val target: Any,
    val what: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (what) {
            0 -> (target as SingleLiveEvent<Any?>).let {
                if (it.dispatched.compareAndSet(true, false)) {
                    it.observer?.onChanged(value)
                }
            }

            else -> (target as ProducerScope<Any?>).trySend(value)
        }
    }
}
