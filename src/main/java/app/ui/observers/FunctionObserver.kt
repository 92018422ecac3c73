/*
 * Adapts a SleepActionListener into a LiveData Observer and forwards each emitted value to it.
 * Equality and hashing go through the wrapped listener, so two adapters around the same listener
 * match when an observer is looked up or removed.
 */
package app.ui.observers

import androidx.lifecycle.Observer
import it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepActionListener
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: SleepActionListener) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Any observer that is also a FunctionAdapter matches when its delegate equals this listener,
     * which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()

}
