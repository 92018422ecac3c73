package connectivity

import data.result.ResultState
import kotlinx.coroutines.flow.Flow

/**
 * Whether and how the device is online, asked once or observed.
 */
interface NetworkConnectivityRepository {
    fun isNetworkAvailable(): Boolean

    fun getConnectivityState(): ResultState

    fun getNetworkType(): String

    fun isConnected(): Boolean

    fun observeConnectivity(): Flow<ResultState>
}
