/*
 * Wraps a plain function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package app.main.coroutines

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(value: Any?) {
        this.function(value)
    }

    override fun equals(other: Any?): Boolean {
        val delegate = getFunctionDelegate()
        return if (other !is Observer<*>) {
            false
        } else {
            if (other !is FunctionAdapter) {
                false
            } else {
                // Only another observer that is also a FunctionAdapter can be equal, and hashCode
                // uses the same delegate, so the two stay consistent.
                delegate == other.getFunctionDelegate()
            }
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
