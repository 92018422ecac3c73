/*
 * Timer task that unregisters a callback from the source's connectivity manager, then runs its
 * timeout handler if set.
 */
package connectivity

import java.util.TimerTask

internal class CallbackTimeoutTask(
    private val callback: NetworkConnectivitySource.ConnectivityCallback,
    private val source: NetworkConnectivitySource
) : TimerTask() {
    override fun run() {
        source.connectivityManager?.unregisterNetworkCallback(callback)
        callback.onTimeout?.invoke(callback)
    }
}
