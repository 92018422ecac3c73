package app.livedata

import java.util.concurrent.atomic.AtomicBoolean
import p0.i_2

/**
 * Drops every value that is set while [delivered] is true.
 *
 * @param T value type.
 */
class OneShotLiveData<T> : i_2<T>() {
    val delivered = AtomicBoolean(false)

    /**
     * Values set once delivered is true are discarded, not queued for later.
     */
    override fun f(value: T) {
        if (!delivered.get()) {
            super.f(value)
        }
    }
}
