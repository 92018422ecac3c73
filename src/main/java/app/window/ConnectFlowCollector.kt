/*
 * When invoked as a suspend block, it starts collecting flow through c with a CallbackCollector,
 * whose a method passes each value unchanged to the listener's accept.
 */
package app.window

import app.misc.WindowLayoutWatcher

import nh.I_2

import functions.h_2
import functions.i_2

// Forwards every value of the flow to the callback.
class ConnectFlowCollector(val flow: h_2<Any?>, val callback: WindowLayoutWatcher.LayoutListener) :
        suspend (I_2) -> Unit {

    override suspend fun invoke(scope: I_2) {
        flow.c(CallbackCollector<Any?>(callback))
    }

    class CallbackCollector<T>(val callback: WindowLayoutWatcher.LayoutListener) :
            i_2<T> {

        override suspend fun a(value: T) {
            callback.accept(value)
        }
    }
}
