package app.window

import app.misc.WindowLayoutWatcher

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards every value of the flow to the callback.
class ConnectFlowCollector(val flow: Flow<Any?>, val callback: WindowLayoutWatcher.LayoutListener) :
        suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for the whole collection. scope is not used.
        flow.collect(CallbackCollector<Any?>(callback))
    }

    class CallbackCollector<T>(val callback: WindowLayoutWatcher.LayoutListener) :
            FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Values reach the callback one at a time, in the order they arrive.
            callback.accept(value)
        }
    }
}
