/*
 * Shares one f_2 listener per Context among any number of k_2 callbacks, with every map change
 * guarded by one ReentrantLock. The first callback for an Activity registers the listener through
 * the consumer adapter and keeps the returned registration. The first callback for any other
 * context gets an empty layout at once and no registration. b removes a callback and closes the
 * registration once no callbacks remain for its context.
 */
package app.window.layout

import android.app.Activity
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import H2.k_2
import J2.f_2
import h2.i_2
import java.util.concurrent.locks.ReentrantLock

class ConsumerWindowLayoutProvider(
    val component: WindowLayoutComponent,
    val consumerAdapter: E2.c_2
) : I2.a_2 {
    val lock = ReentrantLock()
    val contextToListeners = LinkedHashMap<Context, f_2>()
    val callbackToContext = LinkedHashMap<k_2, Context>()
    val listenerToRegistration = LinkedHashMap<f_2, E2.c_2.b_2>()

    override fun a(context: Context, executor: i_2, callback: k_2) {
        lock.lock()
        try {
            val listener = contextToListeners[context]
            val unit: Unit?
            if (listener != null) {
                listener.b(callback)
                // A callback added again is mapped to the latest context.
                callbackToContext[callback] = context
                unit = Unit
            } else {
                unit = null
            }
            // A null unit means no listener existed yet for this context.
            if (unit == null) {
                val newListener = f_2(context)
                contextToListeners[context] = newListener
                callbackToContext[callback] = context
                newListener.b(callback)
                // Contexts other than activities get an empty layout right away
                if (context !is Activity) {
                    newListener.accept(WindowLayoutInfo(emptyList()))
                    // Returning inside try still runs the finally unlock. The listener stays
                    // mapped, so later callbacks for this context join it without a new accept
                    // call here.
                    return
                }
                val registration = consumerAdapter.a(
                    component,
                    WindowLayoutInfo::class,
                    context,
                    newListener::accept
                )
                // Kept so that b can close the registration when the last callback leaves.
                listenerToRegistration[newListener] = registration
            }
        } finally {
            lock.unlock()
        }
    }

    override fun b(callback: k_2) {
        lock.lock()
        try {
            // An unknown callback returns quietly; the lock is still released.
            val context = callbackToContext[callback] ?: return
            val listener = contextToListeners[context] ?: return
            // The listener's own lock guards its callback set d and is held only around the
            // removal.
            val listenerLock = listener.b
            listenerLock.lock()
            val callbacks = listener.d
            try {
                callbacks.remove(callback)
            } finally {
                listenerLock.unlock()
            }
            callbackToContext.remove(callback)
            if (callbacks.isEmpty()) {
                contextToListeners.remove(context)
                // ?.a() runs only when a registration exists, so non-Activity listeners are simply
                // dropped.
                listenerToRegistration.remove(listener)?.a()
            }
        } finally {
            lock.unlock()
        }
    }
}
