package datasource

import data.result.ResultState
import kotlinx.coroutines.flow.Flow

/**
 * The device's connection as the system reports it: asked once or observed.
 */
interface NetworkConnectivityDataSource {
    fun isWifiConnected(): Boolean

    fun getStatus(): ResultState

    fun getStatusFlow(): Flow<ResultState>

    fun getConnectionType(): String
}
