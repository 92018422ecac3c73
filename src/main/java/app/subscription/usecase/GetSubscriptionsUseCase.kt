package app.subscription.usecase

import subscriptions.FbSubscriptionRepository

class GetSubscriptionsUseCase(
    private val fbSubscriptionRepository: FbSubscriptionRepository
) {
    suspend fun getSubscriptions(userId: String): List<Any?> {
        // A null repository result becomes an empty list, so callers never get null.
        return fbSubscriptionRepository.fetchSubscriptions(userId) ?: emptyList()
    }
}
