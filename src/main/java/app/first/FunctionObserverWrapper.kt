/*
 * Adapts a Kotlin lambda to LiveData's Observer and exposes it as the function delegate, so
 * wrappers around the same lambda compare equal and hash alike, letting removeObserver match an
 * observer built from that lambda.
 */
package app.first

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun onChanged(p0: T) { function(p0) }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return function == other.getFunctionDelegate()
        return false
    }

    override fun hashCode() = function.hashCode()
}
