package observable

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData the player screens read both ways: view models call set/value like an observable
 * field, and the bindings read it with get() and observe it through their lifecycle owner.
 */
open class ObservableLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    fun get(): T? = value

    /**
     * Collectors run on any dispatcher; off the main thread the value is posted, so it arrives on
     * the main thread a moment later.
     */
    fun set(value: T?) {
        @Suppress("UNCHECKED_CAST")
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value as T) else postValue(value as T)
    }
}
