/*
 * A Runnable whose kind selects one teardown step: unbinding a player service, settling one
 * pending codec flush, or clearing an object pool's slots while holding the pool's lock.
 */
package app.tasks

import codec.CodecCallback
import java.util.Collections
import pool.ObjectPool

class CleanupRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val h = target as PlayerCoroutineHelper; h.serviceConnection?.let { h.context.unbindService(it); h.serviceConnection = null }; h.stub.pendingCalls.clear() }
            // Each run uses up one pending flush. flushInternal runs only when the count reaches
            // exactly zero, a count that falls below zero is stored as an IllegalStateException
            // instead, and nothing happens once the callback is shut down.
            1 -> { val callback = target as CodecCallback; synchronized(callback.lock) { if (!callback.isShutdown) { callback.pendingFlushCount--; if (callback.pendingFlushCount <= 0L) { if (callback.pendingFlushCount < 0L) { val e = IllegalStateException(); synchronized(callback.lock) { callback.internalException = e } } else { callback.flushInternal() } } } } }
            else -> synchronized(target as ObjectPool) { Collections.fill(target.slots, null) }
        }
    }
}
