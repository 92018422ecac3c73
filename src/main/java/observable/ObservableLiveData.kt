package observable

import androidx.databinding.ObservableField

/**
 * A field the player screens read both ways: view models write it with set() or value, as the
 * state collectors do, and the generated bindings register it as an ObservableField (field id 0
 * marks them dirty; they rebind on the main thread whatever thread set the value).
 */
open class ObservableLiveData<T> : ObservableField<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    var value: T?
        get() = get()
        set(value) = set(value)

    // The state lambdas call setValue, as on a LiveData; on the JVM the name is the property's.
    @JvmName("setValueOf")
    fun setValue(value: T?) = set(value)
}
