package app.livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger as Logger2

class SingleLiveEvent<T> : MutableLiveData<T>() {
    var observer: Observer<in T>? = null
    val blocked = AtomicBoolean(false)
    val dispatched = AtomicBoolean(false)

    // Hands each dispatched value once to the current observer.
    val proxyObserver = EventForwarder(this, 0)

    override fun observe(owner: LifecycleOwner, obs: Observer<in T>) {
        if (this.observer != null) {
            Logger2.logger.apply {
                setTag(TAG)
                warn(
                    "Multiple observers registered but only last one will be notified of" +
                            " changes. Active observer: $obs, inactive: ${this@SingleLiveEvent.observer}"
                )
            }
        }
        this.observer = obs
        // proxyObserver is registered instead of obs, so every delivery passes the dispatched
        // check in EventForwarder. Any earlier registration is dropped so the new owner can bind it.
        super.removeObserver(proxyObserver)
        super.observe(owner, proxyObserver)
    }

    override fun postValue(value: T) {
        // Returns without dispatching while blocked, or when a Boolean value equals getValue().
        if (blocked.get() || value is Boolean && value == getValue()) {
            return
        }
        // Set before dispatch so the proxy accepts exactly this value.
        dispatched.set(true)
        super.postValue(value)
    }

    override fun removeObserver(observer: Observer<in T>) {
        this.observer = null
        super.removeObserver(observer)
    }

    override fun setValue(value: T) {
        if (blocked.get() || value is Boolean && value == getValue()) {
            return
        }
        dispatched.set(true)
        super.setValue(value)
    }

    fun observeLatest(owner: LifecycleOwner, obs: Observer<in T>) {
        // Removing first clears observer, so the multiple-observer warning is not logged.
        removeObserver(proxyObserver)
        observe(owner, obs)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
