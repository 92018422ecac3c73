package app.calendar.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import p0.l_2

class DialogLifecycleObserver<T : l_2> : DefaultLifecycleObserver {
    var dialogPresenter: T? = null

    override fun onDestroy(owner: LifecycleOwner) {
        dialogPresenter?.s()
        // Dropping the reference after s() stops a destroyed owner from keeping the presenter
        // alive.
        dialogPresenter = null
    }
}
