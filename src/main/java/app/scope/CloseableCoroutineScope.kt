/*
 * Wraps a coroutine context as a closeable scope whose close cancels the context's Job, if it has
 * one.
 */
package app.scope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext[Job.Key]?.cancel(null)
    }
}
