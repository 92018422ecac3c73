package app.scope

import kotlin.coroutines.CoroutineContext

import nh.I_2
import nh.u0_2

class CloseableCoroutineScope(
    val coroutineContext: CoroutineContext
) : AutoCloseable, I_2 {

    override fun U(): CoroutineContext {
        return coroutineContext
    }

    override fun close() {
        // Calls e(null) on the context element under u0_2.a_2.a. If there is none, close does
        // nothing.
        coroutineContext[u0_2.a_2.a]?.e(null)
    }
}
