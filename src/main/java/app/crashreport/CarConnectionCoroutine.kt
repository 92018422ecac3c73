package app.crashreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import t.a_2
import t.b_2

class CarConnectionCoroutine(
    private val source: CrashlyticsDataSource
) {
    suspend fun invokeSuspend() {
        val addedCallback: LiveData<Int?>
        // Devices with the automotive feature take a_2; all others take b_2 built from the
        // application.
        if (source.application.packageManager
                .hasSystemFeature("android.hardware.type.automotive")
        ) {
            addedCallback = a_2()
        } else {
            addedCallback = b_2(source.application)
        }
        addedCallback.f(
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
            // Any value other than 0, 1 or 2, null included, is reported as unknown.
            when (value) {
                2 -> carConnection = "Connected to Android Auto"
                1 -> carConnection = "Connected to Android Automotive OS"
                0 -> carConnection = "Not connected to a head unit"
                else -> carConnection = "Unknown car connection type"
            }
            // Each change overwrites the previous value of this key.
            source.crashlytics.a.c("CAR_CONNECTION_TYPE", carConnection)
        }

        class FunctionObserver(
            private val function: CarConnectionCallback
        ): Observer<Int?>, FunctionAdapter {
            override fun onChanged(value: Int?) {
                function.invoke(value)
            }

            override val functionDelegate: Function<*>
                get() = function

            /**
             * Equality and hash follow the wrapped callback, so two wrappers around the same
             * callback compare as the same observer.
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
