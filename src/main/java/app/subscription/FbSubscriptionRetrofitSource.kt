/*
 * Fetches the subscription topics for a device through SubscriptionInfoApi. It wraps the call in
 * RemoteSource.safeCall and maps a successful response to its topic keys.
 */
package app.subscription

import app.api.SubscriptionInfoApi
import app.fetch2.KeyedFetcher
import app.remote.RemoteSource
import data.result.DataResult

class FbSubscriptionRetrofitSource(
    val fbSubscriptionService: SubscriptionInfoApi
) : RemoteSource(), KeyedFetcher {

    override suspend fun getSubscriptionsForToken(deviceID: String): DataResult<List<String>> {

        // A missing rel, topics or map yields an empty list instead of null, so a device with no
        // topics gets an empty list.
        return safeCall {

            val authorization =
                "key=<FCM_SERVER_KEY>"

            fbSubscriptionService.getSubscriptionInfo(
                authorization,
                deviceID,
                true
            )

        }.transform { result ->
            result.rel?.topics?.keys?.toList().orEmpty()

        }
    }
}
