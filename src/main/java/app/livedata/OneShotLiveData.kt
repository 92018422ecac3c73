package app.livedata

import java.util.concurrent.atomic.AtomicBoolean
import androidx.databinding.ObservableField

/**
 * Drops every value that is set while [delivered] is true.
 *
 * @param T value type.
 */
class OneShotLiveData<T> : ObservableField<T>() {
    val delivered = AtomicBoolean(false)

    /**
     * Values set once delivered is true are discarded, not queued for later.
     */
    override fun set(value: T) {
        if (!delivered.get()) {
            super.set(value)
        }
    }

    /** The held value, read and written the way the view models use it (set() above applies). */
    var value: T?
        get() = get()
        @Suppress("UNCHECKED_CAST")
        set(value) = set(value as T)
}
