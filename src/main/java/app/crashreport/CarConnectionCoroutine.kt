/*
 * Mirrors the head unit's connection state into Crashlytics. invokeSuspend reads the connection
 * type LiveData and registers an observer, so each value passes through FunctionObserver, then
 * CarConnectionCallback, then the source's crashlytics client. Each value becomes a readable label
 * under one custom key, and the newest value replaces the old one.
 */
package app.crashreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import androidx.car.app.connection.CarConnection

class CarConnectionCoroutine(
    private val source: CrashlyticsDataSource
) {
    suspend fun invokeSuspend() {
        val addedCallback: LiveData<Int?>
        // CarConnection picks the automotive live data on devices with the automotive feature
        // and the projection one, built from the application, on all others.
        addedCallback = CarConnection(source.application).type
        // observeForever is not bound to any lifecycle, and LiveData requires it on the main
        // thread. Each call of invokeSuspend adds one more observer.
        addedCallback.observeForever(
            CarConnectionCallback.FunctionObserver(
                CarConnectionCallback(
                    source
                )
            )
        )
    }

    // Reports the current car connection type as a Crashlytics custom key.
    class CarConnectionCallback(
        private val source: CrashlyticsDataSource
    ) : (Int?) -> Unit {
        override fun invoke(value: Int?) {
            val carConnection: String
            when (value) {
                // Example: 2 yields the Android Auto label. Null, or any number other than 0 to 2,
                // falls to the else label, so the key is written on every change.
                2 -> carConnection = "Connected to Android Auto"
                1 -> carConnection = "Connected to Android Automotive OS"
                0 -> carConnection = "Not connected to a head unit"
                else -> carConnection = "Unknown car connection type"
            }
            source.crashlytics.setCustomKey("CAR_CONNECTION_TYPE", carConnection)
        }

        /**
         * Adapts the callback to LiveData's Observer. Implementing FunctionAdapter lets equality
         * rest on the wrapped function instead of the wrapper.
         */
        class FunctionObserver(
            private val function: CarConnectionCallback
        ): Observer<Int?>, FunctionAdapter {
            override fun onChanged(value: Int?) {
                function.invoke(value)
            }

            override fun getFunctionDelegate(): Function<*> = function

            /**
             * Two wrappers around the same callback instance compare equal, so a fresh wrapper can
             * stand in for the registered one. hashCode uses the same function, which keeps the
             * two consistent.
             */
            override fun equals(other: Any?): Boolean {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.functionDelegate
                }
                return false
            }

            override fun hashCode(): Int {
                return function.hashCode()
            }
        }
    }
}
