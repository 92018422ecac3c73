/*
 * Implements the connectivity repository by forwarding every call to the data source, with no
 * state of its own. Availability reflects only the Wi-Fi check, and observers receive the data
 * source's status flow directly.
 */
package app.network.impl

import connectivity.NetworkConnectivityRepository
import data.result.ResultState
import datasource.NetworkConnectivityDataSource
import kotlinx.coroutines.flow.Flow

/**
 * Delegates every connectivity query to [NetworkConnectivityDataSource].
 */
class NetworkConnectivityRepositoryImpl(
    private val networkConnectivityDataSource: NetworkConnectivityDataSource
) : NetworkConnectivityRepository {

    override fun isNetworkAvailable(): Boolean = networkConnectivityDataSource.isWifiConnected()

    override fun getConnectivityState(): ResultState = networkConnectivityDataSource.getStatus()

    override fun getNetworkType(): String = networkConnectivityDataSource.getConnectionType()

    /**
     * Connected means the current status equals IdleState, and any other state yields false.
     */
    override fun isConnected(): Boolean =
        networkConnectivityDataSource.getStatus() == ResultState.IdleState

    override fun observeConnectivity(): Flow<ResultState> = networkConnectivityDataSource.getStatusFlow()
}
