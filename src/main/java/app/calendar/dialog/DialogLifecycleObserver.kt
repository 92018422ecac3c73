/*
 * Holds a dialog's data binding and, when the observed lifecycle is destroyed, unbinds it and
 * clears the reference.
 */
package app.calendar.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.databinding.ViewDataBinding

class DialogLifecycleObserver<T : ViewDataBinding> : DefaultLifecycleObserver {
    var dialogPresenter: T? = null

    override fun onDestroy(owner: LifecycleOwner) {
        dialogPresenter?.unbind()
        dialogPresenter = null
    }
}
