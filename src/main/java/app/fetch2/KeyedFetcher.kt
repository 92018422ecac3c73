package app.fetch2

import data.result.DataResult

/**
 * The FCM topics a device (by its registration token) is subscribed to.
 */
interface KeyedFetcher {

    suspend fun getSubscriptionsForToken(deviceID: String): DataResult<List<String>>
}
