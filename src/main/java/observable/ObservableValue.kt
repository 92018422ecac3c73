package observable

import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableField

/**
 * An ObservableField that can also be written from a background coroutine: post hands the value
 * to the main thread, where the bindings observing it run.
 */
class ObservableValue<T>(value: T) : ObservableField<T>(value) {
    fun post(value: T) {
        Handler(Looper.getMainLooper()).post { set(value) }
    }
}
