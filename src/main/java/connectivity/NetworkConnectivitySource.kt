/*
 * Tracks whether a Wi-Fi or cellular network is available and publishes the result as a
 * ResultState in a state flow. The constructor registers one listening callback per transport.
 * Each callback flips its own flag and recomputes the status. The constructor also requests a
 * network of either transport, with a 2.5 second timer that reports PendingState if none arrives.
 * Callers poll getStatus or collect getStatusFlow, while the synchronous queries read the active
 * network's capabilities instead of the flags.
 */
package connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import datasource.NetworkConnectivityDataSource
import java.util.Timer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import data.result.ResultState

class NetworkConnectivitySource(context: Application) : NetworkConnectivityDataSource, CoroutineScope {
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    /**
     * Starts as ReadyState; no code here sets ReadyState again, so it only marks that no callback
     * has reported yet.
     */
    private val statusFlow = MutableStateFlow<ResultState>(ResultState.ReadyState)

    private var wifiConnected = false

    private var cellularConnected = false

    /**
     * Null when the service lookup isn't a ConnectivityManager; every use is null-safe, so the
     * status then stays ReadyState.
     */
    val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    init {
        val wifiRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        val cellRequest =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

        val wifiCallback = ConnectivityCallback(
            type = "WiFi",
            onLost = {
                wifiConnected = false
                updateStatus(this)
            },
            onAvailable = {
                wifiConnected = true
                updateStatus(this)
            }
        )

        val cellCallback = ConnectivityCallback(
            type = "Cellular",
            onLost = {
                cellularConnected = false
                updateStatus(this)
            },
            onAvailable = {
                cellularConnected = true
                updateStatus(this)
            }
        )

        connectivityManager?.registerNetworkCallback(wifiRequest, wifiCallback)
        connectivityManager?.registerNetworkCallback(cellRequest, cellCallback)

        // Marks the connection as lost if no network becomes available before the timeout
        val mixedCallback = ConnectivityCallback(
            type = "mixed",
            timeoutMillis = 2500L,
            onLost = {},
            onAvailable = {
                connectivityManager?.unregisterNetworkCallback(it)
            },
            onTimeout = {
                statusFlow.value = ResultState.PendingState
            }
        )

        val mixedRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

        // mixedCallback's timer already started when it was constructed, so the countdown begins
        // just before this request.
        connectivityManager?.requestNetwork(mixedRequest, mixedCallback)
    }

    /**
     * Returns false when the manager, active network or capabilities is null, since null == true
     * is false.
     */
    override fun isWifiConnected(): Boolean {
        val network = connectivityManager?.activeNetwork
        return connectivityManager?.getNetworkCapabilities(network)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    override fun getStatus(): ResultState = statusFlow.value

    // Skips the initial state and debounces quick changes
    override fun getStatusFlow(): Flow<ResultState> = statusFlow.asStateFlow().filter {
        // Example: PendingState then IdleState 400 ms later emits only IdleState, one second after
        // the last change.
        it !is ResultState.ReadyState
    }.debounce(1000L)

    override fun getConnectionType(): String {
        val network = connectivityManager?.activeNetwork
        // Anything without a Wi-Fi transport, including no active network or no manager, reports
        // "H3G".
        return when {
            connectivityManager?.getNetworkCapabilities(network)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WIFI"
            else -> "H3G"
        }
    }

    /**
     * Adapts the framework callback to lambdas that receive the callback itself, so a handler can
     * unregister it.
     */
    internal inner class ConnectivityCallback constructor(
        type: String,
        val onLost: ((ConnectivityCallback) -> Unit),
        val onAvailable: ((ConnectivityCallback) -> Unit),
        val onTimeout: ((ConnectivityCallback) -> Unit)? = null,
        val timeoutMillis: Long? = null
    ) : ConnectivityManager.NetworkCallback() {
        private val timer by lazy { Timer() }

        /**
         * Cancelling drops the pending CallbackTimeoutTask and ends the timer thread; a cancelled
         * Timer cannot be rescheduled.
         */
        override fun onAvailable(network: Network) {
            timeoutMillis?.let {
                timer.purge()
                timer.cancel()
            }
            onAvailable.invoke(this@ConnectivityCallback)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {}
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {}
        override fun onLosing(network: Network, maxMsToLive: Int) {
            val s = maxMsToLive / 1000L
        }

        override fun onLost(network: Network) {
            onLost.invoke(this@ConnectivityCallback)
        }

        /**
         * A no-op for the listening callbacks; for mixedCallback it sets PendingState just like
         * the timer firing.
         */
        override fun onUnavailable() {
            onTimeout?.invoke(this@ConnectivityCallback)
        }

        /**
         * The timer is lazy, so only callbacks with timeoutMillis create one; the task fires after
         * that delay unless onAvailable cancels first.
         */
        init {
            timeoutMillis?.also {
                timer.schedule(CallbackTimeoutTask(this, this@NetworkConnectivitySource), it)
            }
        }
    }

    /**
     * Either flag true gives IdleState and both false give PendingState, so Wi-Fi lost while
     * cellular is up keeps IdleState.
     */
    private fun updateStatus(source: NetworkConnectivitySource) {
        statusFlow.value = when {
            source.wifiConnected || source.cellularConnected -> ResultState.IdleState
            else -> ResultState.PendingState
        }
    }
}
