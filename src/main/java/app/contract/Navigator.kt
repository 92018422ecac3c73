package app.contract

import app.notification2.Notification2
import functions.FlowWrapper
import state.NavigatorState

interface Navigator {

    /**
     * The result is nullable, so callers must handle a null flow.
     */
    fun resolveScreen(notification: Notification2): FlowWrapper?
    fun getState(): NavigatorState?
    fun reset()
}
