package app.subscription.usecase

import app.fetch2.KeyedFetcher
import data.result.DataResult

class GetSubscriptionsUseCase(
    private val fbSubscriptionRepository: KeyedFetcher
) {
    suspend fun getSubscriptions(userId: String): List<String> {
        // A failed lookup becomes an empty list, so callers never get null.
        val result = fbSubscriptionRepository.getSubscriptionsForToken(userId)
        return (result as? DataResult.SuccessResult<List<String>>)?.data ?: emptyList()
    }
}
