package app.state

import androidx.databinding.Observable
import observable.ObservableLiveData

/**
 * A player page's state that the bindings register as an observable field. Built on other fields
 * (the dependencies), it tells its observers whenever one of them changes, so a field whose get()
 * derives its value from them stays current.
 */
open class StateField<T>(vararg dependencies: Observable) : ObservableLiveData<T>() {

    init {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = notifyChange()
        }
        dependencies.forEach { it.addOnPropertyChangedCallback(callback) }
    }
}
