/*
 * Has the shape of a flow error callback taking a collector and a throwable.
 */
package app.setup.impl

import kotlinx.coroutines.flow.FlowCollector

suspend fun whenReadyErrorHandler(collector: FlowCollector<Any?>, error: Throwable) {
    // Errors are ignored.
}
