/*
 * Shares one f_2 listener per Context among any number of k_2 callbacks, with all three map
 * updates guarded by one ReentrantLock. Unlike the consumer-based provider, it registers every
 * listener directly with the WindowLayoutComponent, whatever the context type. The listener is
 * added on a context's first callback and removed when its last callback goes.
 */
package app.window.layout

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import H2.k_2
import J2.f_2
import h2.i_2
import java.util.concurrent.locks.ReentrantLock

class WindowLayoutProvider(val component: WindowLayoutComponent) : I2.a_2 {
    val lock = ReentrantLock()
    val contextToListeners = LinkedHashMap<Context, f_2>()
    val callbackToContext = LinkedHashMap<k_2, Context>()

    override fun a(context: Context, executor: i_2, callback: k_2) {
        lock.lock()
        try {
            val listener = contextToListeners[context]
            val unit: Unit?
            if (listener != null) {
                listener.b(callback)
                callbackToContext[callback] = context
                unit = Unit
            } else {
                unit = null
            }
            if (unit == null) {
                val newListener = f_2(context)
                contextToListeners[context] = newListener
                callbackToContext[callback] = context
                newListener.b(callback)
                // Runs only for a context's first callback; later callbacks share the listener
                // that is already registered.
                component.addWindowLayoutInfoListener(context, newListener)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun b(callback: k_2) {
        lock.lock()
        try {
            // A callback that was never added returns without changes.
            val context = callbackToContext[callback] ?: return
            val listener = contextToListeners[context] ?: return
            val listenerLock = listener.b
            listenerLock.lock()
            val callbacks = listener.d
            try {
                callbacks.remove(callback)
            } finally {
                listenerLock.unlock()
            }
            callbackToContext.remove(callback)
            // Once no callbacks remain, the listener is unmapped and unregistered from the
            // component.
            if (callbacks.isEmpty()) {
                contextToListeners.remove(context)
                component.removeWindowLayoutInfoListener(listener)
            }
        } finally {
            lock.unlock()
        }
    }
}
